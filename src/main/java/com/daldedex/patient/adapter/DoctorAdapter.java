/*
 * Binds doctor records into list rows, each showing name, title, hospital, department, an avatar
 * loaded by Glide and a styled specialty line. Row 0 is treated apart from the others: an empty
 * name there is replaced by a notice, and its click opens the details screen with extra fields,
 * while every other row opens the same screen for a result. Both click paths copy the bound record
 * into a new SpecialistEntities.DataBean, because the details screen reads that type from the
 * "item" extra.
 */
package com.daldedex.patient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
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
import com.daldedex.patient.entities.DoctorEnetities;
import com.daldedex.patient.entities.SpecialistEntities;
import com.daldedex.patient.ui.activity.specialist.SpecialistDetailsAty;

import java.util.List;

public class DoctorAdapter extends BaseQuickAdapter<DoctorEnetities.DataBean.InfoBean, BaseViewHolder> {
    /**
     * Host activity, used as the Glide lifecycle owner, as the context for the text-appearance
     * spans, and to launch the details screen.
     */
    Activity activity;

    public DoctorAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<DoctorEnetities.DataBean.InfoBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorEnetities.DataBean.InfoBean info) {
        helper.setText(R.id.tv_SName, info.getDName());
        helper.setText(R.id.tv_SPosition, info.getDProfessionalTitle());
        helper.setText(R.id.tv_hospital, info.getDHospital());
        helper.setText(R.id.tv_Trait, info.getDLevel2Department());
        // The same icon serves as the placeholder while loading and as the image on failure, so an
        // empty or bad avatar name still shows an icon.
        RequestOptions mOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_avatar).error(R.mipmap.ic_avatar);
        // The avatar field holds only a file name, which is appended to a fixed base path to form
        // the URL.
        Glide.with(activity).load("http://images.example/chief/" + info.getDAvatar()).apply(mOptions).into((ImageView) helper.getView(R.id.iv_avatar));
        SpannableString spannableString = new SpannableString("擅长: " + info.getDBeGoodAt());
        // For "擅长: X", characters 0 and 1 (the two-character label) get text_style1; index 2, the
        // colon, keeps the default style.
        spannableString.setSpan(new TextAppearanceSpan(activity, R.style.text_style1), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 3 to the end gets text_style2, covering the space after the colon and the
        // specialty text; a null specialty appears as the text "null" through string
        // concatenation.
        spannableString.setSpan(new TextAppearanceSpan(activity, R.style.text_style2), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.text, spannableString);
        // the first row is the family doctor slot
        if (helper.getLayoutPosition() == 0) {
            if (info.getDName() == null || info.getDName().equals("")) {
                helper.setText(R.id.tv_SName, "暂无家庭医生");
            }
        }
        // A listener is set on every bind in both branches, so a recycled view never keeps the
        // previous row's handler.
        if (helper.getLayoutPosition() != 0) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpecialistEntities.DataBean item = new SpecialistEntities.DataBean();
                    item.setDAvatar(info.getDAvatar());
                    item.setDid(info.getDid());
                    item.setDName(info.getDName());
                    item.setDBeGoodAt(info.getDBeGoodAt());
                    item.setDHospital(info.getDHospital());
                    item.setDProfessionalTitle(info.getDProfessionalTitle());
                    item.setDLevel2Department(info.getDLevel2Department());
                    item.setOuttype(info.getOuttype());
                    // Request code 10 lets the host's onActivityResult recognise the return from
                    // this screen; the HXname field is not copied on this path.
                    activity.startActivityForResult(new Intent(activity, SpecialistDetailsAty.class).putExtra("item", item), 10);
                    activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
                }
            });
        } else {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpecialistEntities.DataBean item = new SpecialistEntities.DataBean();
                    item.setDAvatar(info.getDAvatar());
                    item.setDid(info.getDid());
                    item.setDName(info.getDName());
                    item.setDBeGoodAt(info.getDBeGoodAt());
                    item.setDHospital(info.getDHospital());
                    item.setDProfessionalTitle(info.getDProfessionalTitle());
                    item.setDLevel2Department(info.getDLevel2Department());
                    item.setHXname(info.getHXname());
                    item.setOuttype(info.getOuttype());
                    // Row 0 starts the screen without a result and adds HXname plus type "Doctor",
                    // which the other rows do not send.
                    activity.startActivity(new Intent(activity, SpecialistDetailsAty.class).putExtra("item", item).putExtra("type", "Doctor"));
                    // Called straight after the start call so the forward animation replaces the
                    // default transition.
                    activity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit);
                }
            });
        }
    }
}
