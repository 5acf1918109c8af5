/*
 * Binds each specialist to a row: four text fields, an avatar loaded by Glide, and a two-style
 * good-at line built as a SpannableString. Tapping a row starts the details screen for a result
 * with the whole item and the type passed through, then sets the forward transition.
 */
package com.daldedex.patient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.SpecialistEntities;
import com.daldedex.patient.ui.activity.specialist.SpecialistDetailsAty;

import java.util.List;

/**
 * Specialist rows (name, title, hospital, department, good-at, avatar). A tap opens the
 * specialist's page for a result; type, when given, is the booking it goes straight to (type1).
 */
public class SpecialListAdapter extends BaseQuickAdapter<SpecialistEntities.DataBean, BaseViewHolder> {

    private final Activity activity;
    /**
     * May be null; it is forwarded unchanged as the "type1" extra.
     */
    private final String type;

    public SpecialListAdapter(Activity activity, @LayoutRes int layoutResId, List<SpecialistEntities.DataBean> data, String type) {
        super(layoutResId, data);
        this.activity = activity;
        this.type = type;
    }

    public void updateData(List<SpecialistEntities.DataBean> specialists) {
        setNewData(specialists);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SpecialistEntities.DataBean item) {
        helper.setText(R.id.tv_SName, item.getDName())
                .setText(R.id.tv_SPosition, item.getDProfessionalTitle())
                .setText(R.id.tv_hospital, item.getDHospital())
                .setText(R.id.tv_Trait, item.getDLevel2Department());
        // The avatar field is a path joined onto the server base; the same default image serves as
        // placeholder and as error image, so a failed load still shows an avatar.
        Glide.with(activity).load("http://server.example/chief/" + item.getDAvatar())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_avatar).error(R.mipmap.ic_avatar))
                .into((ImageView) helper.getView(R.id.iv_avatar));
        SpannableString goodAt = new SpannableString("擅长: " + item.getDBeGoodAt());
        // The prefix "擅长: " is four chars: [0,2) is the label in text_style1, index 2 (the colon)
        // gets no span, and [3,end) is the space plus the text in text_style2; for "心内科" the
        // length is 7 and the second span is [3,7).
        goodAt.setSpan(new TextAppearanceSpan(activity, R.style.text_style1), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodAt.setSpan(new TextAppearanceSpan(activity, R.style.text_style2), 3, goodAt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.text, goodAt);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10 lets the caller pick out this screen's result;
                // overridePendingTransition must follow startActivity to apply to it.
                activity.startActivityForResult(new Intent(activity, SpecialistDetailsAty.class)
                        .putExtra("item", item).putExtra("type1", type), 10);
                activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
            }
        });
    }
}
