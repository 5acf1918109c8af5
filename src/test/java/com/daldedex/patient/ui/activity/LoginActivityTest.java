/*
 * Covers the login screen. A correct phone, password and captcha finish the screen with RESULT_OK,
 * store the profile in the local preferences and upload the push token to the server. A wrong
 * password, a wrong captcha or an empty field leave the screen open and store nothing. fillIn
 * types all three fields, and the tests read the captcha from the CaptchaUtil singleton so they
 * always type the code the screen currently expects.
 */
package com.daldedex.patient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.utils.CaptchaUtil;
import com.daldedex.patient.utils.Constants;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    static void fillIn(Activity login, String phone, String password, String captcha) {
        type(login, R.id.et_LUserName, phone);
        type(login, R.id.et_LPassWord, password);
        type(login, R.id.et_Verification, captcha);
    }

    @Test
    public void loginStoresTheProfileAndReturnsOk() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The code is upper-cased here while the other tests type it unchanged, so both forms are
        // expected to be accepted.
        fillIn(login, "13800000001", "123456", CaptchaUtil.getInstance().getCode().toUpperCase());
        click(login, R.id.btn_Login);
        // Login goes over the network, so the test waits for the activity to finish instead of
        // checking right after the click.
        waitUntil(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1", Constants.userId);
        // The profile goes to USER_PREFS, while the phone used to log in goes to the separate
        // LOGIN_PREFS.
        SharedPreferences user = login.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        assertEquals("1", user.getString(Constants.KEY_PATIENT_ID, null));
        assertEquals("张三", user.getString(Constants.KEY_PATIENT_NAME, null));
        assertEquals("望京花园", user.getString(Constants.KEY_ADDRESS, null));
        assertEquals("13800000001", login.getSharedPreferences(Constants.LOGIN_PREFS, Context.MODE_PRIVATE)
                .getString(Constants.KEY_PATIENT_PHONE, null));
        // The token the push SDK reports for this context must equal the one the server recorded
        // for the patient.
        assertEquals(XGPushConfig.getToken(login), server.clinic().patientByPhone("13800000001").get("pushtoken"));
    }

    @Test
    public void aWrongPasswordShowsTheServersReasonAndStoresNothing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fillIn(login, "13800000001", "wrong", CaptchaUtil.getInstance().getCode());
        click(login, R.id.btn_Login);
        // The toast text comes from the server's reply, so the test waits on that text rather than
        // on a fixed delay.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertEquals("-1", Constants.userId);
        assertNull(login.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE)
                .getString(Constants.KEY_PATIENT_ID, null));
    }

    @Test
    public void aWrongCaptchaOrAnEmptyFieldSendsNoRequest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Appending a character makes the captcha wrong. This is checked on the screen itself,
        // since the toast is asserted right after the click with no wait.
        fillIn(login, "13800000001", "123456", CaptchaUtil.getInstance().getCode() + "x");
        click(login, R.id.btn_Login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // A tap on the picture draws a new code, which the screen then expects.
        click(login, R.id.iv_code);
        // An empty password with the fresh code fails the same local check with its own toast.
        fillIn(login, "13800000001", "", CaptchaUtil.getInstance().getCode());
        click(login, R.id.btn_Login);
        assertEquals("请输入用户名密码", ShadowToast.getTextOfLatestToast());

        // Sleeping real time and then idling gives any request that was sent time to reach the
        // server. The missing push token then shows that no login request was made.
        Thread.sleep(200);
        idle();
        assertNull(server.clinic().patientByPhone("13800000001").get("pushtoken"));
        assertFalse(login.isFinishing());
    }
}
