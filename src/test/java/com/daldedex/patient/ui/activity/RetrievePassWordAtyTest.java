/*
 * Covers password recovery. After a code is requested for a registered phone, that code and a new
 * password finish the screen, and the next login with the new password sets user id "1". Changing
 * the phone field after the code was sent, typing a wrong code or asking for a code for an
 * unregistered phone are all refused, and the server keeps the old password.
 */
package com.daldedex.patient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.utils.CaptchaUtil;
import com.daldedex.patient.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RetrievePassWordAtyTest extends AppTest {

    @Test
    public void theNewPasswordWorksAtTheNextLogin() throws Exception {
        final RetrievePassWordAty retrieve = Robolectric.buildActivity(RetrievePassWordAty.class).setup().get();
        RegisterActivityTest.requestCode(retrieve, "13800000001");
        type(retrieve, R.id.et_Register_Verification, server.clinic().sentCode("13800000001"));
        type(retrieve, R.id.et_PassWord, "newpass");
        click(retrieve, R.id.btn_retrieve);
        waitUntil(retrieve::isFinishing);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.fillIn(login, "13800000001", "newpass", CaptchaUtil.getInstance().getCode());
        click(login, R.id.btn_Login);
        waitUntil(login::isFinishing);
        assertEquals("1", Constants.userId);
    }

    @Test
    public void aChangedPhoneOrAnUnknownOneIsRefused() throws Exception {
        RetrievePassWordAty retrieve = Robolectric.buildActivity(RetrievePassWordAty.class).setup().get();
        RegisterActivityTest.requestCode(retrieve, "13800000001");
        // Editing the phone after the code was requested is caught on the screen itself, since the
        // toast is asserted right after the click with no wait.
        type(retrieve, R.id.et_Phone, "13800000009");
        type(retrieve, R.id.et_Register_Verification, server.clinic().sentCode("13800000001"));
        type(retrieve, R.id.et_PassWord, "newpass");
        click(retrieve, R.id.btn_retrieve);
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        // With the phone restored, a wrong code goes to the server, so the test waits for the
        // toast.
        type(retrieve, R.id.et_Phone, "13800000001");
        type(retrieve, R.id.et_Register_Verification, "x" + server.clinic().sentCode("13800000001"));
        click(retrieve, R.id.btn_retrieve);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // A code request for an unknown phone is refused at the request step, before any password
        // is sent.
        RegisterActivityTest.requestCode(retrieve, "13800000009");
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(retrieve.isFinishing());
        assertEquals("123456", server.clinic().patientByPhone("13800000001").get("patientPwd"));
    }
}
