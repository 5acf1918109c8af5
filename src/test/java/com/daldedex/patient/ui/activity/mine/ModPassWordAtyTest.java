/*
 * Checks the change-password screen: a wrong old password and a mismatched confirmation each raise
 * a toast and keep the screen open, and a valid change is followed by logging in with the new
 * password. change fills the three fields in order and presses the save button.
 */
package com.daldedex.patient.ui.activity.mine;

import static org.junit.Assert.assertFalse;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ModPassWordAtyTest extends AppTest {

    private static void change(ModPassWordAty screen, String old, String fresh, String again) {
        type(screen, R.id.et_Original, old);
        type(screen, R.id.et_New, fresh);
        type(screen, R.id.et_Affirm, again);
        // The save button is the toolbar's right text.
        click(screen, R.id.tv_RightText);
    }

    @Test
    public void theNewPasswordWorksAtTheNextLogin() throws Exception {
        logIn("13800000001", "123456");
        final ModPassWordAty screen = Robolectric.buildActivity(ModPassWordAty.class).setup().get();
        change(screen, "654321", "abcdef", "abcdef");
        // The old password is checked by the server, so the toast is awaited.
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        change(screen, "123456", "abcdef", "abcdeg");
        waitUntil(() -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal closes the screen.
        assertFalse(screen.isFinishing());

        change(screen, "123456", "abcdef", "abcdef");
        waitUntil(screen::isFinishing);
        // The new password is used to log in again right after the screen finishes.
        logIn("13800000001", "abcdef");
    }
}
