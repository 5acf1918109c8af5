/* Stand-in for PictureSelector's PictureMimeType (see com.luck.picture.lib.PictureSelector). */
package com.luck.picture.lib.config;

public class PictureMimeType {

    /** Pictures (the only kind the app picks). */
    public static int ofImage() {
        return 1;
    }
}
