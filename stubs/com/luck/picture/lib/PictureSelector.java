/*
 * Stand-in for PictureSelector (not served by any registry): a pick starts the system's image
 * picker for the caller's request code, and obtainMultipleResult reads the picked image's path from
 * the result; a preview opens the image in the system's viewer.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Starts a pick of the given kind (PictureMimeType). */
    public PictureSelectionModel openGallery(int mimeType) {
        // mimeType is ignored, unlike PictureSelector, which limits its picker to that kind; the
        // pick here always asks for images.
        return new PictureSelectionModel(activity);
    }

    /** Opens the picture at position of medias. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        String path = medias.get(position).getPath();
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*"));
    }

    /** The picture picked, as returned to onActivityResult. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Holds at most one item, taken from getData(); PictureSelector reads every picked item
        // from the intent's extras instead.
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri != null) {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
            result.add(new LocalMedia(path, 0, 1, "image/*"));
        }
        return result;
    }
}
