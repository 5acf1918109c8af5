/*
 * Checks the settings screen: the version check against the server, the download that is checked
 * before installing, clearing the cache, the about page, and logout. Each test builds the screen
 * fresh and waits on toasts or dialogs for the asynchronous steps.
 */
package com.daldedex.patient.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.ui.activity.BannerWeb;
import com.daldedex.patient.utils.Constants;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class MineSettingAtyTest extends AppTest {

    @Test
    public void aNewerVersionIsDownloadedAndCheckedBeforeInstalling() throws Exception {
        final MineSettingAty settings = Robolectric.buildActivity(MineSettingAty.class).setup().get();
        // The version row shows the installed version, 1.0.
        assertEquals("当前版本 1.0", settings.mVersion.getRightTv());
        click(settings, R.id.ct_version);
        // The upgrade dialog appears only after the server answers, hence waiting for its title to
        // name 1.1.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "是否升级到1.1版本？".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The message includes the download size.
        assertTrue(shadowOf(ask).getMessage().toString().contains("12.6M"));

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting downloads the package and then refuses it with the toast "安装包校验失败", so it is
        // checked before it is installed.
        waitUntil(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        File downloaded = new File(Environment.getExternalStorageDirectory(), "patient-1.1.apk");
        // The file is kept on external storage under a name made from the version, at 64 KiB.
        assertEquals(64 * 1024, downloaded.length());
    }

    @Test
    public void theCurrentVersionNeedsNoUpdate() throws Exception {
        // Publishing the installed version makes the check end with "已经是最新版本" and no dialog.
        server.clinic().publishVersion("1.0");
        MineSettingAty settings = Robolectric.buildActivity(MineSettingAty.class).setup().get();
        click(settings, R.id.ct_version);
        waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        final MineSettingAty settings = Robolectric.buildActivity(MineSettingAty.class).setup().get();
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "old.json"))) {
            // A 2048-byte file makes the cache non-empty before clearing.
            out.write(new byte[2048]);
        }
        click(settings, R.id.ct_cache);
        waitUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing removes every entry from the cache directory, not only the file written here.
        assertEquals(0, settings.getCacheDir().list().length);
    }

    @Test
    public void aboutOpensTheClinicsPageAndLogoutForgetsTheUser() throws Exception {
        logIn("13800000001", "123456");
        MineSettingAty settings = Robolectric.buildActivity(MineSettingAty.class).setup().get();
        click(settings, R.id.ct_about);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(BannerWeb.class.getName(), about.getComponent().getClassName());
        // About opens BannerWeb with the clinic's about page as the "url" extra.
        assertEquals("http://server.example/chief/about.php", about.getStringExtra("url"));

        click(settings, R.id.ct_quit);
        waitUntil(settings::isFinishing);
        // Logout finishes with result code -1, Android's RESULT_OK.
        assertEquals(-1, shadowOf(settings).getResultCode());
        // Logout resets the user id to "-1", ends the chat client's session and removes the stored
        // patient id.
        assertEquals("-1", Constants.userId);
        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(settings.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE).contains(Constants.KEY_PATIENT_ID));
    }
}
