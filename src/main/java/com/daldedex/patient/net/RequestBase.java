/*
 * Gives request classes one shared spinner dialog that is created on show and discarded on
 * dismiss, plus a cancel method for a subscription.
 */
package com.daldedex.patient.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

public class RequestBase {

    private rx.subscriptions.CompositeSubscription subscription;

    private ProgressDialog progressDialog;

    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void showProgress(Context context, String message) {
        // A new dialog is built only when none is showing, so repeated calls while one is visible
        // keep the first message.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the field makes later dismiss calls do nothing and forces the next
            // showProgress to build a fresh dialog.
            progressDialog = null;
        }
    }


}
