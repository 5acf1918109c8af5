/*
 * Stand-in for the WeChat SDK's API (billing, not rebuilt), under the only names the app uses.
 * There is no WeChat here: a payment request is never paid. sendReq answers at once, as WeChat
 * would, by opening the app's wxapi.WXPayEntryActivity with error code -1 (not paid).
 */
package com.tencent.b.a.g;

import android.content.Context;
import android.content.Intent;

public class a_2 {

    private final Context context;
    private String appId;

    a_2(Context context) {
        this.context = context;
    }

    /** registerApp */
    public boolean a(String appId) {
        this.appId = appId;
        return true;
    }

    /** sendReq */
    public boolean a(com.tencent.b.a.f.a_2 req) {
        Intent answer = new Intent()
                .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                .putExtra("_wxapi_baseresp_errcode", -1)
                .putExtra("_wxapi_baseresp_errstr", "未支付");
        if (!(context instanceof android.app.Activity)) {
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(answer);
        return appId != null;
    }
}
