/*
 * Shows a photo grid where one marker row, whose description equals "添加图片", opens the image
 * picker, and every other row shows a photo with an editable, collapsible description. Rows with a
 * local path are fresh picks that can be deleted; rows without one load their URL and open a
 * full-screen preview built by loadImages. The description's collapsed or expanded state is cached
 * per position in expandStates, and setNewData clears that cache whenever the list is replaced.
 * Deletes and edits change choosePhoto, the same list object given by the caller, and then rebind
 * everything through setNewData.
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
 * Its methods are meant to be called on the UI thread, since convert, the click handlers and the
 * pre-draw callback all touch views directly.
 */
public class HealthPhotoElseAdapter extends BaseQuickAdapter<HealthPhotoEntities, BaseViewHolder> {
    // expand state of the description text, keyed by item position
    private SparseArray<Integer> expandStates;

    Activity activity;
    /**
     * Holds the caller's list reference, so removals and description edits here change the
     * caller's list too.
     */
    List<HealthPhotoEntities> choosePhoto;
    RecyclerView recyclerView;
    ArrayList<File> imageFiles;
    ArrayList<Bitmap> bitmaps;

    /**
     * A description longer than this many lines starts collapsed and shows the expand toggle.
     */
    private final int maxCollapsedLines = 2;
    /**
     * Returned by expandStates.get for a position not yet measured, which makes convert measure
     * the text before drawing.
     */
    private final int stateUnknown = -1;
    private final int stateFits = 1;
    private final int stateCollapsed = 2;
    private final int stateExpanded = 3;
    List<String> imageUrls;
    private List<LocalMedia> localMedia = new ArrayList<>();

    public HealthPhotoElseAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<HealthPhotoEntities> data, RecyclerView recyclerView, ArrayList<File> imageFiles, ArrayList<Bitmap> bitmaps) {
        super(layoutResId, data);
        this.activity = activity;
        // Kept apart from the adapter's own data field so the delete and edit handlers can change
        // this list and pass it back to setNewData.
        this.choosePhoto = data;
        this.recyclerView = recyclerView;
        this.imageFiles = imageFiles;
        this.bitmaps = bitmaps;
        expandStates = new SparseArray<>();
    }

    /**
     * Replaces all three lists together.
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
     * Builds the preview media anew from the image URL of every stored photo row.
     */
    public void loadImages(List<HealthPhotoEntities> choosePhoto){
        // A new list is made on each call, and localMedia is cleared, so the preview reflects only
        // this call's rows.
        imageUrls = new ArrayList<String>();
        localMedia.clear();
        for (HealthPhotoEntities item:choosePhoto){
            // Skips the picker marker row and rows without a remote URL, such as freshly picked
            // local photos.
            if (!item.getDescribe().equals("添加图片") && item.getImgUrl() != null){
                imageUrls.add(item.getImgUrl());
            }
        }
        for (String item:imageUrls){
            // The MIME type comes from the text after the last dot: "a/b.jpeg" becomes
            // "image/jpeg", "a/b.png" becomes "png", and a URL with no dot uses the whole string,
            // because lastIndexOf returns -1 and substring(0) keeps everything.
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
        // Captured once at bind time; the expand handlers and the preview use this value, while
        // the edit handler reads the live position instead.
        int position = helper.getLayoutPosition();
        // Re-enabled on every bind because the local-photo branch disables it and views are
        // recycled.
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
                // Fresh local picks are cached on disk under every strategy, and the image is
                // disabled so a tap does not open the preview.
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
                                // Removes by object identity from the shared list, then rebinds,
                                // which also clears every cached expand state.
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
                        // Opens the preview at this row's layout position within localMedia, which
                        // loadImages must have filled beforehand.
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
                            // Writes to the row at the current layout position and puts the two
                            // full-width spaces back in front of the text the dialog holds in its
                            // static field.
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
            // A cached state skips measuring, so scrolling a row back into view keeps the user's
            // choice.
            int state = expandStates.get(position, stateUnknown);
            if (state == stateUnknown) {
                // The line count is known only after layout, so it is read in a one-shot pre-draw
                // callback that removes itself at once and returns true to let the frame draw.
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
                // Lines are unlimited first so the measured count is the text's full length and
                // not a limit left over from a recycled view.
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
                // The text is set after the line limit, and setMaxLines is skipped for stateFits,
                // since a fitting text is within any limit.
                textView.setText(item.getDescribe());
            }
            expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State is read at click time, so a row still in stateFits or unknown ignores
                    // the tap.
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
     * Opens the gallery with camera, cropping and compression for exactly one image in a
     * three-column grid with 160×160 thumbnails; the result reaches the host's onActivityResult
     * under request code 1.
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
                .forResult(1);
    }

}
