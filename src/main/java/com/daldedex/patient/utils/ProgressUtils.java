/*
 * Keeps at most one horizontal progress dialog in a static field. show replaces any open one,
 * setProgress moves it on a 0 to 100 scale, and dismiss closes it and forgets it. As with any
 * dialog, the calls belong on the main thread.
 */
package com.daldedex.patient.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one progress bar dialog, such as an update's download (0 to 100).
 */
public class ProgressUtils {

    private static ProgressDialog dialog;

    public static void show(Activity activity, String title, boolean cancelable) {
        // Closes any earlier dialog first, so two never stack.
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setMax(100);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void setProgress(int progress) {
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so later setProgress calls do
        // nothing.
        dialog = null;
    }
}
