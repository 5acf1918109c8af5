/*
 * Lists a patient's health photos as a grid of image tiles with descriptions. An entry whose
 * description is "添加图片" becomes an add-tile that opens the picture picker; the host activity
 * receives the picked image under request code 100. Photos picked locally (a non-null path) can be
 * deleted, and server photos (imgUrl only) open a full-screen preview built by
 * setEntitiesWithMedia. Every description can be edited in a dialog, and text longer than two
 * lines collapses behind a "全文"/"收起" toggle whose state is cached per position in expandStates.
 * Each delete, edit or reload goes through setNewData, which empties that cache.
 */
package com.daldedex.patient.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.HealthPhotoEntities;
import com.matesofts.matecommon.commondialog.CommonDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 就诊人健康照片适配器
 */
public class HealthPhotoXAdapter extends BaseQuickAdapter<HealthPhotoEntities, BaseViewHolder> {

    /**
     * Same list object the adapter displays; delete and edit change it in place and pass it back
     * through setNewData, so it must stay the list last handed to the adapter.
     */
    List<HealthPhotoEntities> photos;
    ArrayList<File> files;
    ArrayList<Bitmap> bitmaps;

    private final int collapseLineLimit = 2; // 收起状态的行数
    // view expand 状态记录
    private SparseArray<Integer> expandStates;

    /**
     * Codes stored in expandStates; stateUnset is only the default returned for a position that
     * has not been measured yet.
     */
    private final int stateUnset = -1; // 初始状态
    private final int stateNoExpand = 1; // 不能被展开，因为文字的行数小于最小的限制
    private final int stateCollapsed = 2; //收起状态
    private final int stateExpanded = 3; //展开状态

    /**
     * Preview list for server photos, in the order their entries appear in the data with the
     * add-tile and entries without imgUrl skipped.
     */
    private List<LocalMedia> localMedia = new ArrayList<>();
    List<String> imgUrls;
    Activity activity;
    RecyclerView recyclerView;

    public HealthPhotoXAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<HealthPhotoEntities> data, RecyclerView recyclerView, ArrayList<File> files, ArrayList<Bitmap> bitmaps) {
        super(layoutResId, data);
        this.activity = activity;
        this.photos = data;
        this.recyclerView = recyclerView;
        this.files = files;
        this.bitmaps = bitmaps;
        expandStates = new SparseArray<>();
    }

    /**
     * Swaps in new lists and rebinds; the expand cache is cleared through the setNewData override.
     */
    public void refreshData(ArrayList<Bitmap> bitmaps, ArrayList<File> files, List<HealthPhotoEntities> entities) {
        this.photos = entities;
        this.files = files;
        this.bitmaps = bitmaps;
        setNewData(entities);

    }

    @Override
    public void setNewData(@Nullable List<HealthPhotoEntities> data) {
        expandStates.clear(); // 行的位置或文字可能已变
        super.setNewData(data);
    }

    /**
     * Builds the preview list from the same data it then displays, so call it instead of
     * setNewData whenever server photos change.
     */
    public void setEntitiesWithMedia(List<HealthPhotoEntities> data) {
        imgUrls = new ArrayList<>();
        localMedia.clear();
        for (HealthPhotoEntities entities : data) {
            // A null describe on any entry throws here, because equals is called on it.
            if (!entities.getDescribe().equals("添加图片") && entities.getImgUrl() != null) {
                imgUrls.add(entities.getImgUrl());
            }
        }
        for (String url : imgUrls) {
            // The MIME type is the text after the last dot, except that "jpeg" maps to
            // "image/jpeg": "a.jpeg" gives "image/jpeg" and "b.png" gives "png". With no dot,
            // lastIndexOf returns -1 and the whole url is used.
            localMedia.add(new LocalMedia(url, 0, 0, url.substring(url.lastIndexOf(".") + 1).equals("jpeg") ? "image/jpeg" : url.substring(url.lastIndexOf(".") + 1)));
        }
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HealthPhotoEntities entities) {
        ImageView img = holder.getView(R.id.img);
        TextView content = holder.getView(R.id.tv_content);
        TextView expand_or_collapse = holder.getView(R.id.tv_expand_or_collapse);
        TextView modification = holder.getView(R.id.modification);
        TextView delete = holder.getView(R.id.delete);
        // Captured once at bind time; the expand, collapse and preview listeners below use this
        // value rather than reading it again on click.
        final int position = holder.getLayoutPosition();
        // Reset on every bind because a recycled view may have been disabled while showing a local
        // photo.
        img.setEnabled(true);

        // Add-tile: only the image stays visible and its click opens the picker.
        if (entities.getDescribe().equals("添加图片")) {

            img.setImageResource(R.mipmap.addpic);
            expand_or_collapse.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            modification.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPictureSelector();
                }
            });

        } else {
            if (entities.getPath() != null) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(activity)
                        .load(entities.getPath())
                        .apply(options)
                        .into(img);
                // A disabled view does not fire clicks, so a listener left on this recycled view
                // by an add-tile or server photo stays silent; deletion is offered only through
                // the delete button.
                img.setEnabled(false);
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommonDialogBuilder(activity).builder()
                                .setMessage("确定要删除图片吗？")
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removal is by object, not position, so it stays correct
                                        // even if rows have shifted since binding.
                                        photos.remove(entities);
                                        setNewData(photos);
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .show();
                    }
                });
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_empty_photo);
                Glide.with(activity)
                        .load(entities.getImgUrl())
                        .apply(options)
                        .into(img);
                delete.setVisibility(View.GONE);
                // Server photo: tapping opens the preview list at this row's position.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureSelector
                                .create(activity)
                                .externalPicturePreview(position, localMedia);
                    }
                });
            }

            expand_or_collapse.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
            modification.setVisibility(View.VISIBLE);

            modification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonDialogBuilder(activity).builder()
                            .setMessage("修改图片描述").showEditText()
                            .setEditText(entities.getDescribe().length() >= 2 ? entities.getDescribe().substring(2) : entities.getDescribe())
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Puts the two-space indent back in front of the text typed
                                    // into the dialog, then rebinds so the collapse state is
                                    // measured again.
                                    photos.get(holder.getLayoutPosition()).setDescribe("　　" + CommonDialogBuilder.inputText);
                                    setNewData(photos);
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show();

                }
            });

            // Each position is measured only once; later binds, including recycled ones, reuse the
            // stored state until setNewData clears it.
            int state = expandStates.get(position, stateUnset);
            if (state == stateUnset) {
                // 在界面绘制之前来动态计算展开按钮的显示
                content.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Removed straight away so it runs on a single pre-draw; left in
                                // place it would fire on every frame and keep overwriting the
                                // state.
                                content.getViewTreeObserver().removeOnPreDrawListener(this);
                                if (content.getLineCount() > collapseLineLimit) {
                                    content.setMaxLines(collapseLineLimit);
                                    expand_or_collapse.setVisibility(View.VISIBLE);
                                    expand_or_collapse.setText("全文");
                                    expandStates.put(position, stateCollapsed);
                                } else {
                                    expand_or_collapse.setVisibility(View.GONE);
                                    expandStates.put(position, stateNoExpand);
                                }
                                return true;
                            }
                        });
                // Max lines is lifted before the text is set, so getLineCount in the listener
                // counts the full text; a view recycled in the collapsed state would otherwise
                // report at most two lines.
                content.setMaxLines(Integer.MAX_VALUE);
                content.setText(entities.getDescribe());
            } else {
                switch (state) {
                    case stateNoExpand:
                        expand_or_collapse.setVisibility(View.GONE);
                        break;
                    case stateCollapsed:
                        content.setMaxLines(collapseLineLimit);
                        expand_or_collapse.setVisibility(View.VISIBLE);
                        expand_or_collapse.setText("全文");
                        break;
                    case stateExpanded:
                        content.setMaxLines(Integer.MAX_VALUE);
                        expand_or_collapse.setVisibility(View.VISIBLE);
                        expand_or_collapse.setText("收起");
                        break;
                }
                content.setText(entities.getDescribe());
            }

            expand_or_collapse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles only between collapsed and expanded; a row with no expand state or
                    // too few lines ignores the tap.
                    int currentState = expandStates.get(position, stateUnset);
                    if (currentState == stateCollapsed) {
                        content.setMaxLines(Integer.MAX_VALUE);
                        expand_or_collapse.setText("收起");
                        expandStates.put(position, stateExpanded);
                    } else if (currentState == stateExpanded) {
                        content.setMaxLines(collapseLineLimit);
                        expand_or_collapse.setText("全文");
                        expandStates.put(position, stateCollapsed);
                    }
                }
            });
        }
    }

    /**
     * Single image, with camera, crop and compression enabled; the result arrives in the
     * activity's onActivityResult with request code 100, not in this adapter.
     */
    public void openPictureSelector() {
        PictureSelector
                .create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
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
                .forResult(100);
    }
}
