/*
 * Binds academic list entries to rows. Each bind rebuilds a flow layout of keyword tags, loads the
 * avatar with Glide, and fills in time, type label, title and content. It also sets a row click
 * that opens CaseDetailsAty with the entry's aid, or shows a toast when the type is "3". The
 * margin params and inflater built in the constructor are reused for every tag on every bind.
 */
package com.daldedex.patient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.AcademicListEntities;
import com.daldedex.patient.ui.activity.doctor.CaseDetailsAty;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.widegt.FlowLayout;

import java.util.ArrayList;

public class AcademicAdapter extends BaseQuickAdapter<AcademicListEntities.DataBean, BaseViewHolder> {
    ViewGroup.MarginLayoutParams marginParams;
    Activity activity;
    LayoutInflater inflater;

    public AcademicAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable ArrayList<AcademicListEntities.DataBean> data) {
        super(layoutResId, data);

        this.activity = activity;
        // Margins are raw pixel values, 15 left and right and 10 top and bottom; every tag view
        // added in convert receives this one params object.
        marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        marginParams.leftMargin = 15;
        marginParams.rightMargin = 15;
        marginParams.topMargin = 10;
        marginParams.bottomMargin = 10;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AcademicListEntities.DataBean item) {

        FlowLayout tagLayout = holder.getView(R.id.flowLayout);

        // Holders are recycled, so tags from the item previously bound to this row must be cleared
        // first or they would pile up.
        tagLayout.removeAllViews();

        for (int i = 0; i < item.getAKeyWord().size(); i++) {
            // Inflating with a null parent drops the layout root's own layout params, which is why
            // addView below supplies marginParams.
            TextView tv = (TextView) inflater.inflate(R.layout.flow_layout_textview, null, false);
            tv.setText(item.getAKeyWord().get(i));
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Integer) v.getTag()).intValue();
                }
            });
            tagLayout.addView(tv, marginParams);
        }

        // The default avatar is shown both while the image loads and when the load fails.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_avatar).error(R.mipmap.ic_avatar);

        Glide.with(activity).load("http://server.example/chief/" + item.getDAvatar()).apply(options).into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_Time, item.getAReleaseTime());
        // The type string is parsed as an index into ACADEMIC_TYPES, so "2" shows
        // ACADEMIC_TYPES[2]; it must be a decimal number within the array's bounds or binding
        // throws.
        holder.setText(R.id.tv_Type, Constants.ACADEMIC_TYPES[Integer.parseInt(item.getAType())]);
        holder.setText(R.id.tv_Title, item.getATitle());
        holder.setText(R.id.tv_Content, item.getAContent());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.getAType().equals("3")) {
                    activity.startActivity(new Intent(activity, CaseDetailsAty.class).putExtra("item", item.getAid()));
                    // Called right after startActivity so the forward animation pair applies to
                    // this transition.
                    activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
                } else {
                    Toast.makeText(activity, "只有专家才可以进入", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
