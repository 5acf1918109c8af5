/*
 * Lists doctors the user can choose as family doctor, each with avatar, name and hospital. Avatars
 * load with Glide from the server base address plus the doctor's relative avatar path, with the
 * default avatar shown while loading and on failure. Tapping a row asks the presenter to bind that
 * doctor to the current user; the outcome is handled by the presenter, not here.
 */
package com.daldedex.patient.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.patient.R;
import com.daldedex.patient.presenter.DoctorPresenter2;
import com.daldedex.patient.entities.MDoctorEntities;
import com.daldedex.patient.utils.Constants;

import java.util.List;

/**
 * 我的家庭医生列表
 */
public class MineFamilyDoctorAdapter extends BaseQuickAdapter<MDoctorEntities.DataBean, BaseViewHolder> {

    DoctorPresenter2<MDoctorEntities> presenter;

    public MineFamilyDoctorAdapter(DoctorPresenter2<MDoctorEntities> presenter, @LayoutRes int layoutId, @Nullable List<MDoctorEntities.DataBean> data) {
        super(layoutId, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, MDoctorEntities.DataBean entities) {

        AvatarImageView avatarImageView = holder.getView(R.id.iv_avatar);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_avatar)
                .error(R.mipmap.ic_avatar)
                .centerCrop();
        // The avatar path is appended to a fixed base, so it has to be relative to that base; a
        // null path becomes the text "null" in the address and shows the error image.
        Glide.with(mContext).load("http://api.clinic.example/chief/" + entities.getDAvatar())
                .apply(options)
                .into(avatarImageView);

        holder.setText(R.id.tv_name, entities.getDName());
        holder.setText(R.id.tv_Hospital, entities.getDHospital());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置家庭医生
                presenter.bindDoctor("http://api.clinic.example/chief/setFamilyDoctor.php",Constants.userId,entities.getDid(),entities.getDName());

            }
        });


    }
}
