/* Stand-in for PictureSelector's LocalMedia (see com.luck.picture.lib.PictureSelector). */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    /**
     * Only path is kept; PictureSelector's LocalMedia also stores duration, mime type, picture
     * type and more.
     */
    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
    }

    /** The path or URL of the picture. */
    public String getPath() {
        return path;
    }
}
