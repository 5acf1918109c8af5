/*
 * Stand-in for ShareSDK's WechatHandlerActivity (a social service, not rebuilt): where WeChat opens
 * the app. The intent's "_wxapi_command_type" says what WeChat wants: 3 a message from the app
 * (get message), 4 to show the app data a message carries (extra "_wxappextendobject_extInfo").
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXMediaMessage message = new WXMediaMessage();
        String extInfo = getIntent().getStringExtra("_wxappextendobject_extInfo");
        if (extInfo != null) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = extInfo;
            message.mediaObject = object;
        }
        switch (getIntent().getIntExtra("_wxapi_command_type", 0)) {
            case 3:
                onGetMessageFromWXReq(message);
                break;
            case 4:
                onShowMessageFromWXReq(message);
                break;
            default:
                break;
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
