/*
 * Tests for the add-patient form AddPatientAty. Its text fields and its sex, year and area dialogs
 * are filled, and saving is checked against the relatives the server stores for user 1.
 * Constants.userId is set before the activity is built because the new patient is filed under that
 * user. idle() after each dialog lets the choice reach the form before the next dialog is opened.
 */
package com.daldedex.patient.ui.activity.specialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class AddPatientAtyTest extends AppTest {

    @Test
    public void theFormsFieldsAreStoredAtTheClinic() throws Exception {
        // Must be set before building the activity, since saving files the patient under this user
        // id.
        Constants.userId = "1";
        final AddPatientAty add = Robolectric.buildActivity(AddPatientAty.class).setup().get();
        type(add, R.id.et_Name, "孙八");
        type(add, R.id.et_Phone, "13600000008");
        type(add, R.id.et_HousingEstate, "西湖小区");

        click(add, R.id.ll_Sex);
        android.support.v7.app.AlertDialog sex = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the sex list is expected to be stored as 女.
        shadowOf(sex.getListView()).performItemClick(1);
        idle();

        click(add, R.id.ll_Year);
        Dialog year = ShadowDialog.getLatestDialog();
        // The year picker is set to 1960 and confirmed, and patientBirth later holds the year
        // alone.
        find(year.getWindow().getDecorView(), NumberPicker.class).setValue(1960);
        ((android.app.AlertDialog) year).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        click(add, R.id.ll_Area);
        android.app.AlertDialog area = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker province = find(area.getWindow().getDecorView(), NumberPicker.class);
        // The province picker opens at 北京市. It is confirmed unchanged, so the defaults are what
        // gets stored.
        assertEquals("北京市", province.getDisplayedValues()[province.getValue()]);
        area.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("北京市", add.mArea.getText().toString());

        click(add, R.id.tv_RightText);
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Index 1 is read because user 1 already has one relative, as the refused-save test's size
        // of 1 shows. The new patient therefore comes second.
        Map<String, String> stored = server.clinic().relativesOf("1").get(1);
        assertEquals("孙八", stored.get("patientName"));
        assertEquals("女", stored.get("patientSex"));
        assertEquals("1960", stored.get("patientBirth"));
        // The form shows only the province, while the stored area is the district 东城区. Both come
        // from the one unchanged confirmation of the area dialog.
        assertEquals("东城区", stored.get("patientArea"));
        assertEquals("西湖小区", stored.get("patientAddress"));
    }

    @Test
    public void aPatientWithoutANameIsRefused() throws Exception {
        Constants.userId = "1";
        final AddPatientAty add = Robolectric.buildActivity(AddPatientAty.class).setup().get();
        type(add, R.id.et_Phone, "13600000008");
        // With the name left empty, saving must show the toast, keep the form open and add
        // nothing, leaving the single existing relative.
        click(add, R.id.tv_RightText);
        waitUntil(() -> "请填写患者姓名和手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals(1, server.clinic().relativesOf("1").size());
    }
}
