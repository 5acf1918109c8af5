/*
 * Shows a photo grid where the row whose description equals "添加图片" opens the image picker, and
 * every other row shows a photo with an editable description that collapses past two lines. Rows
 * with a local path are new picks that can be deleted; rows with only a URL open a full-screen
 * preview whose media list loadImages builds. expandStates caches the measured or chosen collapse
 * state per position, and setNewData clears it on every data change. Deletes and edits act on
 * choosePhoto, the caller's own list object, and then rebind through setNewData.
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
 * The click handlers and the pre-draw callback change views directly, so its methods belong on the
 * UI thread.
 */
public class HealthPhotoTestAdapter extends BaseQuickAdapter<HealthPhotoEntities, BaseViewHolder> {
    // expand state of the description text, keyed by item position
    private SparseArray<Integer> expandStates;

    Activity activity;
    /**
     * Same object as the list given to the constructor or to updateData, so changes made here are
     * visible to the caller.
     */
    List<HealthPhotoEntities> choosePhoto;
    RecyclerView recyclerView;
    ArrayList<File> imageFiles;
    ArrayList<Bitmap> bitmaps;

    /**
     * Descriptions measured longer than two lines are clipped to two, with a toggle to show all.
     */
    private final int maxCollapsedLines = 2;
    /**
     * Default returned for positions with no cached state, which triggers a measurement in
     * convert.
     */
    private final int stateUnknown = -1;
    private final int stateFits = 1;
    private final int stateCollapsed = 2;
    private final int stateExpanded = 3;
    List<String> imageUrls;
    private List<LocalMedia> localMedia = new ArrayList<>();

    public HealthPhotoTestAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<HealthPhotoEntities> data, RecyclerView recyclerView, ArrayList<File> imageFiles, ArrayList<Bitmap> bitmaps) {
        super(layoutResId, data);
        this.activity = activity;
        // Stored so the delete and edit handlers can change this list and pass it to setNewData
        // again.
        this.choosePhoto = data;
        this.recyclerView = recyclerView;
        this.imageFiles = imageFiles;
        this.bitmaps = bitmaps;
        expandStates = new SparseArray<>();
    }

    /**
     * All three lists are swapped together.
     */
    public void updateData(ArrayList<Bitmap> bitmaps, ArrayList<File> imageFiles,List<HealthPhotoEntities> choosePhoto) {
            this.choosePhoto = choosePhoto;
            this.imageFiles = imageFiles;
            this.bitmaps = bitmaps;
            setNewData(choosePhoto);
    }

    @Override
    public void setNewData(@Nullable List<HealthPhotoEntities> data) {
        expandStates.clear(); // rows may have moved or changed text
        super.setNewData(data);
    }

    /**
     * Collects the image URLs of stored photo rows into preview media, in place of the last ones.
     */
    public void loadImages(List<HealthPhotoEntities> choosePhoto){
        // Replaced rather than appended to, and localMedia is emptied, so repeat calls never
        // duplicate preview entries.
        imageUrls = new ArrayList<String>();
        localMedia.clear();
        for (HealthPhotoEntities item:choosePhoto){
            // Leaves out the picker marker row and rows that have no remote URL.
            if (!item.getDescribe().equals("添加图片") && item.getImgUrl() != null){
                imageUrls.add(item.getImgUrl());
            }
        }
        for (String item:imageUrls){
            // The MIME type is the text after the last dot, with "jpeg" mapped to "image/jpeg":
            // "x/y.jpeg" gives "image/jpeg", "x/y.gif" gives "gif", and a dotless URL gives the
            // whole URL.
            localMedia.add(new LocalMedia(item, 0L, 0, item.substring(item.lastIndexOf('.') + 1).equals("jpeg")?"image/jpeg":item.substring(item.lastIndexOf('.') + 1)));
        }
        setNewData(choosePhoto);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthPhotoEntities item) {
        ImageView imageView = helper.getView(R.id.img);
        TextView textView = helper.getView(R.id.tv_content);
        TextView expand = helper.getView(R.id.tv_expand_or_collapse);
        TextView modification = helper.getView(R.id.modification);
        TextView delete = helper.getView(R.id.delete);
        // Fixed at bind time and used later by the expand toggle and the preview, while the edit
        // handler reads the position again on confirm.
        int position = helper.getLayoutPosition();
        // Reset on each bind because a recycled view may have been disabled for a local photo.
        imageView.setEnabled(true);
        if (item.getDescribe().equals("添加图片")) {
            imageView.setImageResource(R.mipmap.addpic);
            expand.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            modification.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPictureSelector();
                }
            });
        } else {
            if (item.getPath() != null) {
                // Local picks are cached on disk with every strategy; disabling the image keeps a
                // tap from opening the preview.
                RequestOptions mOptions = new RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(activity).load(item.getPath()).apply(mOptions).into(imageView);
                imageView.setEnabled(false);
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CommonDialogBuilder(activity).builder().setMessage("确定要删除图片吗？").setPositiveButton("确认",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removal is by object from the shared list; the rebind that
                                // follows also clears all expand states.
                                choosePhoto.remove(item);
                                setNewData(choosePhoto);
                            }
                        }).setNegativeButton("取消",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }
                });
            } else {
                RequestOptions mOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_empty_photo);
                Glide.with(activity).load(item.getImgUrl()).apply(mOptions).into(imageView);
                delete.setVisibility(View.GONE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview starts at this row's layout position within localMedia, so
                        // loadImages has to run first.
                        PictureSelector.create(activity).externalPicturePreview(position, localMedia);
                    }
                });
            }
            expand.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            modification.setVisibility(View.VISIBLE);
            modification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the stored description starts with two full-width spaces, which are stripped for editing
                    new CommonDialogBuilder(activity).builder().setMessage("修改图片描述").showEditText().setEditText(item.getDescribe().length() >= 2 ? item.getDescribe().substring(2) : item.getDescribe()).setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Restores the two full-width leading spaces in front of the edited
                            // text, which the dialog keeps in a static field, and stores it on the
                            // row at the live position.
                            choosePhoto.get(helper.getLayoutPosition()).setDescribe("　　" + CommonDialogBuilder.inputText);
                            setNewData(choosePhoto);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
            });
            // A cached state restores the user's last choice and skips measuring again.
            int state = expandStates.get(position, stateUnknown);
            if (state == stateUnknown) {
                // The line count is only valid after layout, so a pre-draw callback reads it once,
                // removes itself, and returns true so drawing goes on.
                textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        textView.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (textView.getLineCount() > maxCollapsedLines) {
                            textView.setMaxLines(maxCollapsedLines);
                            expand.setVisibility(View.VISIBLE);
                            expand.setText("全文");
                            expandStates.put(position, stateCollapsed);
                        } else {
                            expand.setVisibility(View.GONE);
                            expandStates.put(position, stateFits);
                        }
                        return true;
                    }
                });
                // Unlimited lines before measuring, so a two-line limit left on a recycled view
                // cannot hide the real length.
                textView.setMaxLines(Integer.MAX_VALUE);
                textView.setText(item.getDescribe());
            } else {
                switch (state) {
                    case stateFits:
                        expand.setVisibility(View.GONE);
                        break;
                    case stateCollapsed:
                        textView.setMaxLines(maxCollapsedLines);
                        expand.setVisibility(View.VISIBLE);
                        expand.setText("全文");
                        break;
                    case stateExpanded:
                        textView.setMaxLines(Integer.MAX_VALUE);
                        expand.setVisibility(View.VISIBLE);
                        expand.setText("收起");
                        break;
                }
                // For stateFits no line limit is set, since a text that fit is within any limit.
                textView.setText(item.getDescribe());
            }
            expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time; only collapsed and expanded states toggle, and other
                    // states leave the tap without effect.
                    int state = expandStates.get(position, stateUnknown);
                    if (state == stateCollapsed) {
                        textView.setMaxLines(Integer.MAX_VALUE);
                        expand.setText("收起");
                        expandStates.put(position, stateExpanded);
                    } else if (state == stateExpanded) {
                        textView.setMaxLines(maxCollapsedLines);
                        expand.setText("全文");
                        expandStates.put(position, stateCollapsed);
                    }
                }
            });
        }
    }

    /**
     * Opens the gallery with camera, cropping and compression, for exactly one image in three
     * columns with 160×160 thumbnails; the pick reaches the host's onActivityResult under request
     * code 10.
     */
    public void openPictureSelector() {
        PictureSelector.create(activity)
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
                .forResult(10);
    }
}
