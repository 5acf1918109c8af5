/*
 * Stand-in for the XG push SDK's receiver (a push service, not rebuilt; see XGPushManager): the
 * SDK's broadcasts reach the app's receiver here and go to the method for each. PUSH_MESSAGE carries
 * a message (extra "custom_content"); FEEDBACK carries "feedback_type": 1 registered (extras
 * "errCode", "token"), 2 unregistered, 3 tag set, 4 tag deleted (extra "tag"), 5 notification
 * clicked, 6 notification shown (extra "action_type", 0 clicked, 2 cleared).
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("custom_content")));
            return;
        }
        int errCode = intent.getIntExtra("errCode", 0);
        switch (intent.getIntExtra("feedback_type", 0)) {
            case 1:
                onRegisterResult(context, errCode, new XGPushRegisterResult(intent.getStringExtra("token")));
                break;
            case 2:
                onUnregisterResult(context, errCode);
                break;
            case 3:
                onSetTagResult(context, errCode, intent.getStringExtra("tag"));
                break;
            case 4:
                onDeleteTagResult(context, errCode, intent.getStringExtra("tag"));
                break;
            case 5:
                onNotifactionClickedResult(context, new XGPushClickedResult(intent.getLongExtra("action_type", 0)));
                break;
            case 6:
                onNotifactionShowedResult(context, new XGPushShowedResult());
                break;
            default:
                break;
        }
    }

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onUnregisterResult(Context context, int errorCode);
}
