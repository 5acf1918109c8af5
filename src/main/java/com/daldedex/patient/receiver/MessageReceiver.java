/*
 * Receives callbacks from the XG push service for tag changes, registration, notification display
 * and clicks, and pass-through text messages. Most callbacks only turn an error code into a status
 * string and log it under the "TPushReceiver" tag, where an error code of 0 counts as success. The
 * click callback is the one that acts: an action type of 0 opens the activity registered for the
 * HXMainActivity action. Text messages have their custom content parsed as JSON to read a "key"
 * value. The callbacks share no state and can arrive in any order.
 */
package com.daldedex.patient.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    private Intent listUpdateIntent = new Intent(
            "com.daldedex.hospital.ui.activity.UPDATE_LISTVIEW");

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        // A null context ends the callback before anything is logged, so no status line is written
        // for it.
        if (context == null)
            return;
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);

    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        // Both the context and the click result are needed, since the context starts the activity
        // and the result gives the action type.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // 判断通知的点击行为
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            // APP自己处理点击的相关动作
            text = "通知被打开 :" + message;
            // The activity is named by an action string, not a class, so it opens only if some
            // component declares that exact action in its intent filter.
            Intent intent = new Intent("com.daldedex.patient.ui.activity.HXMainActivity");
            // A broadcast receiver's context is not an activity, and starting an activity from a
            // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            // APP自己处理通知被清除后的相关动作
            text = "通知被清除 :" + message;
        }

    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult message) {
        if (context == null || message == null) {
            return;
        }

    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        String text = "";
        // This null check comes after the status string is declared but before anything is logged,
        // so a missing result logs nothing at all.
        if (context == null || message == null) {
            return;
        }
        // The token is read from the registration result only in the success branch, where
        // errorCode is 0.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null)
            return;
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Null or empty custom content skips parsing. Malformed JSON is caught and printed, and
        // the received-message line is still logged afterwards.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both when "key" is absent and when it holds JSON null, so neither
                // case logs a custom value.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("TPushReceiver", text);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d("TPushReceiver", text);
    }


}
