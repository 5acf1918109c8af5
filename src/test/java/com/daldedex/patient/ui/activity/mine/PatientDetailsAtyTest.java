/*
 * Checks the patient detail screen in both of its modes. Opened from "details", it shows the
 * clinic's record and leads to the health record once that record has loaded. Opened from "mine"
 * after logging in, edits to a relative's name and sex are saved on the server. open builds the
 * screen for patient "2" with the mode in the "from" extra.
 */
package com.daldedex.patient.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PatientDetailsAtyTest extends AppTest {

    @Test
    public void theClinicsRecordIsShownAndLeadsToTheHealthRecord() throws Exception {
        final PatientDetailsAty details = open("details");
        // The fields are filled only after the server answers, hence the wait on the name.
        waitUntil(() -> "李四".equals(details.mName.getRightTv()));
        assertEquals("13800000002", details.mPhone.getRightTv());
        assertEquals("女", details.mSex.getRightTv());
        assertEquals("1955", details.mAge.getRightTv());
        assertEquals("望京花园", details.mHousingEstate.getRightTv());

        click(details, R.id.ct_Health);
        Intent record = shadowOf(details).getNextStartedActivity();
        assertEquals(PatientHealthRecordAty.class.getName(), record.getComponent().getClassName());
        // The health record is opened for the same patient, and the "from" mode is passed on
        // unchanged.
        assertEquals("2", record.getStringExtra("pId"));
        assertEquals("details", record.getStringExtra("from"));
    }

    @Test
    public void theHealthRecordRowWaitsForTheDetails() {
        // Points the clinic server where no record comes back, so the health row is clicked before
        // any details exist.
        System.setProperty("clinic.server", "http://127.0.0.1:1");
        PatientDetailsAty details = open("details");
        click(details, R.id.ct_Health);
        // Without details the health row starts nothing.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    private static PatientDetailsAty open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientDetailsAty.class)
                .putExtra("patientId", "2").putExtra("from", from);
        return Robolectric.buildActivity(PatientDetailsAty.class, intent).setup().get();
    }

    @Test
    public void aRelativesChangesReachTheClinic() throws Exception {
        logIn("13800000001", "123456");
        PatientDetailsAty details = open("mine");
        waitUntil(() -> "李四".equals(details.mName.getRightTv()));
        click(details, R.id.ct_Name);
        // The name dialog is answered with the new name; the sex dialog is a list, and item 0 sets
        // 男.
        answerDialog(DialogInterface.BUTTON_POSITIVE, "李四四");
        click(details, R.id.ct_Sex);
        android.support.v7.app.AlertDialog sex = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sex.getListView()).performItemClick(0);
        // Waits until the server holds the new sex for the first relative of user "1".
        waitUntil(() -> "男".equals(server.clinic().relativesOf("1").get(0).get("patientSex")));

        // A new screen reads the relative back from the server, so both edits must have been saved
        // there.
        PatientDetailsAty again = open("mine");
        waitUntil(() -> "李四四".equals(again.mName.getRightTv()));
        assertEquals("男", again.mSex.getRightTv());
    }
}
