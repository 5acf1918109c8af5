package com.daldedex.patient.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.engine.g;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.b_2;
import com.matesofts.matecommon.commondialog.CommonDialogBuilder;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.AShareAddPhotoEntities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows picked photos plus an add placeholder. files and bitmaps are parallel lists, read by row
 * position.
 */
public class AppointAddPhotoAdapter extends BaseQuickAdapter<AShareAddPhotoEntities, BaseViewHolder> {

    Activity activity;
    List<AShareAddPhotoEntities> photos;
    ArrayList<File> files;
    ArrayList<Bitmap> bitmaps;

    /**
     * photos, files and bitmaps are expected to line up entry for entry by position.
     */
    public AppointAddPhotoAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<AShareAddPhotoEntities> data, ArrayList<File> files, ArrayList<Bitmap> bitmaps) {
        super(layoutResId, data);
        photos = data;
        this.activity = activity;
        this.files = files;
        this.bitmaps = bitmaps;
    }

    /**
     * All three lists are replaced together, so the delete handler keeps indexing matching
     * entries.
     */
    public void updateData(ArrayList<Bitmap> bitmaps, ArrayList<File> files, List<AShareAddPhotoEntities> entities) {
        photos = entities;
        this.files = files;
        this.bitmaps = bitmaps;
        a(entities);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AShareAddPhotoEntities item) {
        final ImageView img = holder.a(R.id.img);
        final TextView photoDescribe = holder.a(R.id.tv_PhotoDescribe);
        final TextView delete = holder.a(R.id.delete);
        final TextView DescribeText = holder.a(R.id.tv_DescribeText);
        final TextView modification = holder.a(R.id.modification);
        // The row whose describe equals "添加图片" is the add placeholder, and only its image opens
        // the picker.
        if (item.getDescribe().equals("添加图片")) {
            img.setImageResource(R.mipmap.addpic);
            photoDescribe.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            DescribeText.setVisibility(View.GONE);
            modification.setVisibility(View.GONE);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPicker();
                }
            });
        } else {
            final com.bumptech.glide.request.d options = new com.bumptech.glide.request.d().f().a(R.color.color_f6).b(g.a);
            c_2.a(activity).a(item.getPath()).a(options).a(img);
            // Disabled so a click listener left on a recycled holder cannot fire on a photo row.
            img.setEnabled(false);

            photoDescribe.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            DescribeText.setVisibility(View.VISIBLE);
            modification.setVisibility(View.VISIBLE);
            DescribeText.setText(item.getDescribe());
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonDialogBuilder(activity).builder().setMsg("确定要删除图片吗？").setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // files and bitmaps are removed by layout position but photos by
                            // identity, so all three must point at the same row.
                            files.remove(holder.getLayoutPosition());
                            // Recycled before removal, while this position still refers to the
                            // bitmap.
                            bitmaps.get(holder.getLayoutPosition()).recycle();
                            bitmaps.remove(holder.getLayoutPosition());
                            photos.remove(item);
                            a(photos);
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
                    new CommonDialogBuilder(activity).builder().setMsg("修改图片描述").setEditable().setEditText(item.getDescribe().substring(2)).setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Puts back the two-space prefix that substring(2) above strips.
                            // inputText is read when confirm is pressed.
                            photos.get(holder.getLayoutPosition()).setDescribe("\u3000\u3000" + CommonDialogBuilder.inputText);
                            a(photos);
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
        b_2.a(activity)
                .a(com.luck.picture.lib.config.a_2.b())
                .a(R.style.picture_QQ_style)// 主题
                .c(1)
                .d(1)
                .e(3)
                .b(2)
                .d(true)
                .g(3)
                .c(true)
                .b(true)
                .a(true)
                .f(2)
                .a(160, 160)
                .h(188);
    }
}
