/*
 * Feeds the app two outside entry points. A push SDK feedback broadcast for a clicked notification
 * must start an intent whose action names the main screen. A WeChat app-data intent must show its
 * extInfo text as a toast.
 */
package com.daldedex.patient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.daldedex.patient.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MessageReceiverTest extends AppTest {

    @Test
    public void aClickedPushNotificationOpensTheMainScreen() {
        // setPackage limits delivery to this app's receivers, and the two extras are the values
        // the receiver acts on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.android.tpush.action.FEEDBACK")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("feedback_type", 5).putExtra("action_type", 0L));
        idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The receiver starts the main screen by action string rather than by component, hence the
        // check on getAction.
        assertEquals("com.daldedex.patient.ui.activity.HXMainActivity", opened.getAction());
    }

    @Test
    public void weChatAppDataIsShown() throws Exception {
        // WeChat opens the entry screen by this name; the manifest takes it to the screen's class.
        Intent fromWeChat = new Intent().setClassName("com.daldedex.patient", "com.daldedex.patient.wxapi.WXEntryActivity")
                .putExtra("_wxapi_command_type", 4).putExtra("_wxappextendobject_extInfo", "预约提醒");
        // Robolectric builds activity classes, not manifest aliases, so the alias's targetActivity
        // is loaded by name and built with the same intent.
        ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(fromWeChat, 0).activityInfo;
        Robolectric.buildActivity(Class.forName(entry.targetActivity).asSubclass(Activity.class), fromWeChat).setup();
        assertEquals("预约提醒", ShadowToast.getTextOfLatestToast());
    }
}
