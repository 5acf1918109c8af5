/*
 * Robolectric tests for the profile screen UserInfoAty. Each test runs after a login in the
 * @Before method, then builds a new activity and drives its rows and dialogs. Each change is
 * checked both in the server's clinic record for the logged-in phone number and in the user
 * preferences that the screen writes. Server changes are awaited with waitUntil on the record
 * rather than read once, because the screen's requests have not finished when the click returns.
 * The prefs helper is read only after that wait.
 */
package com.daldedex.patient.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.NumberPicker;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class UserInfoAtyTest extends AppTest {

    /**
     * Rebuilt by open before every test, so no test sees a screen left over from another.
     */
    private UserInfoAty profile;

    @Before
    public void open() throws Exception {
        // The login must come before the activity is built because the screen fills its rows from
        // the logged-in account. Every later lookup uses this same phone number to find the clinic
        // record.
        logIn("13800000001", "123456");
        profile = Robolectric.buildActivity(UserInfoAty.class).setup().get();
    }

    /**
     * Opens the private preferences file named by Constants.USER_PREFS, where the screen keeps the
     * accepted values under the Constants keys.
     */
    private SharedPreferences prefs() {
        return profile.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
    }

    @Test
    public void theProfileFromTheLoginIsEditedAndSentToTheClinic() throws Exception {
        // These rows must already hold the login's values before any edit, so the test checks that
        // the screen reads the account rather than showing defaults.
        assertEquals("张三", profile.mName.getRightTv());
        assertEquals("13800000001", profile.mPhone.getRightTv());
        assertEquals("1980", profile.mAge.getRightTv());
        assertEquals("望京花园", profile.mHousingEstate.getRightTv());

        click(profile, R.id.ct_Name);
        // The new name is checked on the server first and only then in the preferences, so the
        // local copy is written by the time it is read.
        answerDialog(DialogInterface.BUTTON_POSITIVE, "张三丰");
        waitUntil(() -> "张三丰".equals(server.clinic().patientByPhone("13800000001").get("patientName")));
        assertEquals("张三丰", prefs().getString(Constants.KEY_PATIENT_NAME, null));

        click(profile, R.id.ct_Sex);
        android.support.v7.app.AlertDialog sex = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second entry of the sex list, and the test expects it to reach the clinic
        // record as 女.
        shadowOf(sex.getListView()).performItemClick(1);
        waitUntil(() -> "女".equals(server.clinic().patientByPhone("13800000001").get("patientSex")));

        click(profile, R.id.ct_Age);
        Dialog year = ShadowDialog.getLatestDialog();
        // The year picker is set straight to 1985 and then confirmed with the positive button. The
        // record and the preferences keep only the year, as the text "1985".
        find(year.getWindow().getDecorView(), NumberPicker.class).setValue(1985);
        ((AlertDialog) year).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "1985".equals(server.clinic().patientByPhone("13800000001").get("patientBirth")));
        assertEquals("1985", prefs().getString(Constants.KEY_BIRTH, null));

        click(profile, R.id.ct_Area);
        AlertDialog area = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker province = find(area.getWindow().getDecorView(), NumberPicker.class);
        // NumberPicker.setValue does not call the change listener, so onValueChange is fired by
        // hand for index 0 to 1. Without it the dialog would still hold the first province when
        // confirmed.
        province.setValue(1);
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 1);
        area.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirmation the chosen province must appear three times: as the patientCity on
        // the server, in the area row and under KEY_PROVINCE.
        waitUntil(() -> "上海市".equals(server.clinic().patientByPhone("13800000001").get("patientCity")));
        assertEquals("上海市", profile.mArea.getRightTv());
        assertEquals("上海市", prefs().getString(Constants.KEY_PROVINCE, null));
    }

    @Test
    public void aChangeThatDoesNotReachTheClinicIsReported() throws Exception {
        // With the server stopped the rename cannot be sent, and the screen is expected to report
        // it with the 修改失败 toast.
        server.stop();
        click(profile, R.id.ct_Name);
        answerDialog(DialogInterface.BUTTON_POSITIVE, "张三丰");
        waitUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewAvatarIsUploadedAndKept() throws Exception {
        // Tapping the avatar row starts a picture request, which pickPicture answers with me.png.
        // The assertion checks the number that pickPicture returns for that request.
        click(profile, R.id.ll_avatar);
        assertEquals(188, pickPicture(profile, "me.png"));
        // The upload starts only after this confirmation dialog is accepted, and it ends with the
        // 上传成功 toast.
        confirmDialog();
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = server.clinic().patientByPhone("13800000001").get("patientAvatar");
        // The server stores the avatar path under uploads/, and the same path must be kept locally
        // under KEY_AVATAR, so both sides name one upload.
        assertTrue(stored.startsWith("uploads/"));
        assertEquals(stored, prefs().getString(Constants.KEY_AVATAR, null));
    }

    @Test
    public void theChosenFamilyDoctorIsShown() throws Exception {
        click(profile, R.id.ct_PFamily);
        // The doctor list is started for a result. Its intent is kept so that the list can be
        // built from it and the result returned against it later.
        ShadowActivity.IntentForResult pick = nextForResult(profile);
        final MineFamilyDoctor doctors = Robolectric.buildActivity(MineFamilyDoctor.class, pick.intent).setup().get();
        // All three doctors must be loaded before the search, so a single remaining row can only
        // come from the 王 filter.
        waitUntil(() -> doctors.mRv.getAdapter().getItemCount() == 3);
        type(doctors, R.id.et_Search, "王");
        click(doctors, R.id.iv_Search);
        waitUntil(() -> doctors.mRv.getAdapter().getItemCount() == 1);
        assertEquals("王芳", text(row(doctors.mRv, 0), R.id.tv_name));

        // Tapping the row both saves the doctor on the server as DName and closes the list.
        row(doctors.mRv, 0).performClick();
        waitUntil(doctors::isFinishing);
        assertEquals("王芳", server.clinic().patientByPhone("13800000001").get("DName"));
        // The result is returned with no data intent, so the name the row then shows does not come
        // from result extras.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertEquals("王芳", profile.mPFamily.getRightTv());
    }
}
