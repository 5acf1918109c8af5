/*
 * Drives a photo grid in which an entry described as "添加图片" shows an add icon that opens the image
 * picker. Every other entry shows its image, its description, and delete and edit buttons. Delete
 * and edit both change the photos list and pass it back through setNewData to redraw the grid. The
 * picker reports back to the hosting activity under request code 188, not to the adapter.
 */
package com.daldedex.patient.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.matesofts.matecommon.commondialog.CommonDialogBuilder;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.AShareAddPhotoEntities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows picked photos plus an add placeholder.
 */
public class AppointAddPhotoAdapter extends BaseQuickAdapter<AShareAddPhotoEntities, BaseViewHolder> {

    Activity activity;
    List<AShareAddPhotoEntities> photos;
    ArrayList<File> files;
    ArrayList<Bitmap> bitmaps;

    public AppointAddPhotoAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<AShareAddPhotoEntities> data, ArrayList<File> files, ArrayList<Bitmap> bitmaps) {
        super(layoutResId, data);
        photos = data;
        this.activity = activity;
        this.files = files;
        this.bitmaps = bitmaps;
    }

    /**
     * All three lists are replaced together.
     */
    public void updateData(ArrayList<Bitmap> bitmaps, ArrayList<File> files, List<AShareAddPhotoEntities> entities) {
        // photos is reassigned together with the displayed data because the delete and edit
        // handlers act on photos; an older list here would make those clicks change stale data.
        photos = entities;
        this.files = files;
        this.bitmaps = bitmaps;
        setNewData(entities);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AShareAddPhotoEntities item) {
        final ImageView img = holder.getView(R.id.img);
        final TextView photoDescribe = holder.getView(R.id.tv_PhotoDescribe);
        final TextView delete = holder.getView(R.id.delete);
        final TextView DescribeText = holder.getView(R.id.tv_DescribeText);
        final TextView modification = holder.getView(R.id.modification);
        // The add slot is recognised only by this exact description text, so descriptions must be
        // non-null and a real photo must never carry this text.
        if (item.getDescribe().equals("添加图片")) {
            img.setImageResource(R.mipmap.addpic);
            photoDescribe.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            DescribeText.setVisibility(View.GONE);
            modification.setVisibility(View.GONE);
            // Each branch sets visibility and enabled state for all the views because holders are
            // recycled between the add slot and photo rows.
            img.setEnabled(true);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPicker();
                }
            });
        } else {
            final RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(activity).load(item.getPath()).apply(options).into(img);
            // A disabled view performs no clicks, which stops an add-slot listener left on a
            // recycled holder from opening the picker from a photo row.
            img.setEnabled(false);

            photoDescribe.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            DescribeText.setVisibility(View.VISIBLE);
            modification.setVisibility(View.VISIBLE);
            DescribeText.setText(item.getDescribe());
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonDialogBuilder(activity).builder().setMessage("确定要删除图片吗？").setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the bound entry by equality and redraws; the add slot is
                            // never removed this way because it shows no delete button.
                            photos.remove(item);
                            setNewData(photos);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }
            });

            modification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonDialogBuilder(activity).builder().setMessage("修改图片描述").showEditText().setEditText(item.getDescribe().substring(2)).setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The new text is read from the static CommonDialogBuilder.inputText
                            // and written to the entry at the holder's current layout position,
                            // with the two-space indent restored.
                            photos.get(holder.getLayoutPosition()).setDescribe("\u3000\u3000" + CommonDialogBuilder.inputText);
                            setNewData(photos);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }
            });
        }
    }

    /**
     * 打开相册
     */
    public void openPicker() {
        // Picks exactly one image, with camera, crop and compression enabled and grid thumbnails
        // set to 160 by 160; 188 is the request code the activity must check for in its result
        // handler.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)// 主题
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .compressGrade(3)
                .isCamera(true)
                .compress(true)
                .enableCrop(true)
                .compressMode(2)
                .glideOverride(160, 160)
                .forResult(188);
    }
}
