/*
 * Shows each PicEntities photo with its text and opens a full-screen preview on tap. The pictures
 * field mirrors the adapter data through updateData. That lets a tap rebuild the preview list from
 * every photo, not just the tapped one.
 */
package com.daldedex.patient.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.PicEntities;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of an order, each with its description; a tap opens the photo.
 */
public class PicDetailsAdapter extends BaseQuickAdapter<PicEntities, BaseViewHolder> {

    private final Activity activity;
    private List<PicEntities> pictures;

    public PicDetailsAdapter(Activity activity, @LayoutRes int layoutResId, ArrayList<PicEntities> pictures, RecyclerView recyclerView) {
        super(layoutResId, pictures);
        this.activity = activity;
        this.pictures = pictures;
    }

    public void updateData(ArrayList<PicEntities> pictures) {
        this.pictures = pictures;
        setNewData(pictures);
    }

    @Override
    protected void convert(final BaseViewHolder holder, PicEntities item) {
        ImageView img = holder.getView(R.id.img);
        // The placeholder fills the view until Glide finishes, so a recycled row does not keep
        // showing the previous photo meanwhile.
        Glide.with(activity).load(item.getPicUrl()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_empty_photo)).into(img);
        holder.setText(R.id.tv_content, item.getPicDetails());
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt on each tap from the current pictures, and the tapped row's
                // layout position is the start index, so positions must match list indexes.
                List<LocalMedia> medias = new ArrayList<>();
                for (PicEntities picture : pictures) {
                    medias.add(new LocalMedia(picture.getPicUrl(), 0, 0, "image/*"));
                }
                PictureSelector.create(activity).externalPicturePreview(holder.getLayoutPosition(), medias);
            }
        });
    }
}
