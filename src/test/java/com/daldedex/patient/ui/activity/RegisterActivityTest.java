/*
 * Covers the register screen. A phone, the code the server sent and a password register the
 * patient and finish with RESULT_OK, and handing that result to the login screen logs the new
 * patient in. An invalid phone, a wrong code or an already registered phone register nothing, and
 * the agreement link opens the web page. requestCode is shared with RetrievePassWordAtyTest. The
 * tests read codes back from the server through sentCode, so they type exactly what was sent.
 */
package com.daldedex.patient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTest {

    /** Asks for a code for phone and waits until the screen has it. */
    static void requestCode(Activity activity, String phone) throws Exception {
        type(activity, R.id.et_Phone, phone);
        click(activity, R.id.tv_Code);
        // The code request shows a progress dialog. Once the dialog exists and is no longer
        // showing, the reply is taken to have arrived.
        waitUntil(() -> {
            Dialog progress = ShadowDialog.getLatestDialog();
            return progress != null && !progress.isShowing();
        });
    }

    @Test
    public void registeredPhoneAndPasswordGoBackToLoginWhichLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register screen is built from the intent that login started, so that same intent can
        // be handed back to login with the result below.
        click(login, R.id.tv_Register);
        Intent started = shadowOf(login).getNextStartedActivity();
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();

        requestCode(register, "13700000002");
        type(register, R.id.et_Register_Verification, server.clinic().sentCode("13700000002"));
        type(register, R.id.et_PassWord, "secret1");
        click(register, R.id.cb_agreement);
        click(register, R.id.btn_Register);
        waitUntil(register::isFinishing);

        // The server holds the password exactly as typed, so it is compared directly.
        assertEquals("secret1", server.clinic().patientByPhone("13700000002").get("patientPwd"));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Handing register's result intent to login triggers the login. The patient id the server
        // assigned then becomes Constants.userId.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        waitUntil(login::isFinishing);
        assertEquals(server.clinic().patientByPhone("13700000002").get("patientId"), Constants.userId);
    }

    @Test
    public void aWrongCodeOrAKnownPhoneRegistersNothing() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Five digits fail the phone check on the screen itself, before any code request is made.
        type(register, R.id.et_Phone, "12345");
        click(register, R.id.tv_Code);
        assertEquals("请正确输入手机号", ShadowToast.getTextOfLatestToast());

        requestCode(register, "13700000003");
        // A leading x makes the code wrong. The server's refusal arrives as a toast, and no
        // patient record exists for the phone afterwards.
        type(register, R.id.et_Register_Verification, "x" + server.clinic().sentCode("13700000003"));
        type(register, R.id.et_PassWord, "secret1");
        click(register, R.id.cb_agreement);
        click(register, R.id.btn_Register);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.clinic().patientByPhone("13700000003"));

        // A fresh screen is used for the already registered phone. Its password must still be
        // 123456 after the refused attempt.
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        requestCode(register, "13800000001");
        type(register, R.id.et_Register_Verification, server.clinic().sentCode("13800000001"));
        type(register, R.id.et_PassWord, "other");
        click(register, R.id.cb_agreement);
        click(register, R.id.btn_Register);
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertEquals("123456", server.clinic().patientByPhone("13800000001").get("patientPwd"));
    }

    @Test
    public void theAgreementOpensInTheWebPage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.tv_Agreement);
        Intent started = shadowOf(register).getNextStartedActivity();
        assertEquals(BannerWeb.class.getName(), started.getComponent().getClassName());

        BannerWeb web = Robolectric.buildActivity(BannerWeb.class, started).setup().get();
        // mWebView is read straight from the activity field, and the agreement URL must be the
        // last one it loaded.
        assertEquals("http://server.example/chief/registerPat.php", shadowOf(web.mWebView).getLastLoadedUrl());
    }
}
