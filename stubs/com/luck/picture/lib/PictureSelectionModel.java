/*
 * Stand-in for PictureSelector's option chain (see PictureSelector), under the only names the app
 * calls. The system picker offers one image at a time with its own look, so the options are taken
 * and not used; h(requestCode) starts the pick.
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
    public PictureSelectionModel a(int themeStyle) {
        return this;
    }

    /** Most pictures to pick. */
    public PictureSelectionModel c(int maxSelectNum) {
        return this;
    }

    /** Fewest pictures to pick. */
    public PictureSelectionModel d(int minSelectNum) {
        return this;
    }

    /** Pictures per row. */
    public PictureSelectionModel e(int spanCount) {
        return this;
    }

    /** Single or multiple choice. */
    public PictureSelectionModel b(int selectionMode) {
        return this;
    }

    /** Preview before picking. */
    public PictureSelectionModel d(boolean preview) {
        return this;
    }

    /** Compression grade. */
    public PictureSelectionModel g(int grade) {
        return this;
    }

    /** Offer the camera. */
    public PictureSelectionModel c(boolean camera) {
        return this;
    }

    /** Compress. */
    public PictureSelectionModel b(boolean compress) {
        return this;
    }

    /** Crop. */
    public PictureSelectionModel a(boolean crop) {
        return this;
    }

    /** Compression mode. */
    public PictureSelectionModel f(int mode) {
        return this;
    }

    /** Thumbnail size. */
    public PictureSelectionModel a(int width, int height) {
        return this;
    }

    /** Starts the pick; the result reaches the activity's onActivityResult under requestCode. */
    public void h(int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(pick, requestCode);
    }
}
