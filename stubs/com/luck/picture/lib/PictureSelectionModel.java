/*
 * Stand-in for PictureSelector's option chain (see PictureSelector). The system picker offers one
 * image at a time with its own look, so the options are taken and not used; forResult(requestCode)
 * starts the pick.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {

    private final Activity activity;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    /** Theme. */
    public PictureSelectionModel theme(int themeStyle) {
        return this;
    }

    /** Most pictures to pick. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    /** Fewest pictures to pick. */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    /** Pictures per row. */
    public PictureSelectionModel imageSpanCount(int spanCount) {
        return this;
    }

    /** Single or multiple choice. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    /** Preview before picking. */
    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    /** Compression grade. */
    public PictureSelectionModel compressGrade(int grade) {
        return this;
    }

    /** Offer the camera. */
    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    /** Compress. */
    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    /** Crop. */
    public PictureSelectionModel enableCrop(boolean crop) {
        return this;
    }

    /** Compression mode. */
    public PictureSelectionModel compressMode(int mode) {
        return this;
    }

    /** Thumbnail size. */
    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    /** Starts the pick; the result reaches the activity's onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        // PictureSelector opens its own picker activity here; this stub fires ACTION_GET_CONTENT
        // instead, so the reply carries a single URI in getData() rather than a list of picked
        // media.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(pick, requestCode);
    }
}
