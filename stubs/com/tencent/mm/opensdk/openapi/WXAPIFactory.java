/*
 * Stand-in for the WeChat SDK's API factory (billing, not rebuilt). There is no WeChat here: a
 * payment request is never paid. sendReq answers at once, as WeChat would, by opening the app's
 * wxapi.WXPayEntryActivity with error code -1 (not paid).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {

        private final Context context;
        private String appId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(PayReq req) {
            Intent answer = new Intent()
                    .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .putExtra("_wxapi_baseresp_errcode", -1)
                    .putExtra("_wxapi_baseresp_errstr", "未支付");
            if (!(context instanceof android.app.Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(answer);
            // Ignores req and answers by the registered id alone; the SDK's sendReq returns false
            // when the request fails its own argument check.
            return appId != null;
        }
    }
}
