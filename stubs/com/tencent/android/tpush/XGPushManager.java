/*
 * Stand-in for the XG push SDK (a push service, not rebuilt): registration makes a token on the
 * device and keeps it; no push server is reached.
 */
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            XGPushConfig.prefs(context).edit().putString("token", token).apply();
        }
        // Always succeeds here; the SDK can instead call the callback's onFail.
        callback.onSuccess(token, 0);
    }
}
