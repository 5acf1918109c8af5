/*
 * Tests for the patient list MinePatientAty, plus helpers that the booking tests share. open
 * builds the list with a from extra and waits for rows. pickPatient finishes a pick that a booking
 * screen has already started: it builds the list from that screen's intent, taps a row and returns
 * the list's result. Without from, a tap returns the patient and closes the list. With from set to
 * mine, the list shows a single row and a tap opens PatientDetailsAty.
 */
package com.daldedex.patient.ui.activity.specialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.Contact;
import com.daldedex.patient.ui.activity.mine.PatientDetailsAty;
import com.daldedex.patient.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MinePatientAtyTest extends AppTest {

    @Before
    public void logIn() {
        // The list shows the patients of user 1.
        Constants.userId = "1";
    }

    static MinePatientAty open(String from) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinePatientAty.class).putExtra("from", from);
        final MinePatientAty list = Robolectric.buildActivity(MinePatientAty.class, intent).setup().get();
        // Rows load after the screen opens, so callers get a list that already holds at least one
        // row.
        waitUntil(() -> list.rvContacts.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Answers the patient pick that booking started, choosing row of the list. */
    static void pickPatient(android.app.Activity booking, int row) throws Exception {
        // The booking screen must already have started the list. Its intent is taken so that the
        // result can be returned against that same request.
        Intent pick = shadowOf(booking).getNextStartedActivity();
        final MinePatientAty list = Robolectric.buildActivity(MinePatientAty.class, pick).setup().get();
        waitUntil(() -> list.rvContacts.getAdapter().getItemCount() > 0);
        row(list.rvContacts, row).performClick();
        // The list's own result intent goes back to the booking screen, and idle() lets the chosen
        // name reach the booking form.
        shadowOf(booking).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        idle();
    }

    @Test
    public void anAddedPatientIsListedAndPicked() throws Exception {
        final MinePatientAty list = open(null);
        RecyclerView rows = list.rvContacts;
        // Row 0 is the user's own entry in group 自己, and the existing relative follows it.
        assertEquals("自己", text(row(rows, 0), R.id.tv_group));
        assertEquals("张三", text(row(rows, 0), R.id.tv_name));
        assertEquals("李四", text(row(rows, 1), R.id.tv_name));

        click(list, R.id.tv_RightText);
        Intent started = shadowOf(list).getNextStartedActivity();
        final AddPatientAty add = Robolectric.buildActivity(AddPatientAty.class, started).setup().get();
        type(add, R.id.et_Name, "陈七");
        type(add, R.id.et_Phone, "13600000007");
        click(add, R.id.tv_RightText);
        waitUntil(add::isFinishing);
        // Returning RESULT_OK from the add form makes the list reload, and it then shows three
        // rows.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);

        // 亲友 rows follow 自己, by name: 陈 (chén) before 李 (lǐ).
        row(rows, 1).performClick();
        assertTrue(list.isFinishing());
        // The picked Contact in the item extra must carry the id the server gave the new relative,
        // who comes after the existing one.
        Contact picked = shadowOf(list).getResultIntent().getParcelableExtra("item");
        assertEquals("陈七", picked.getName());
        assertEquals(server.clinic().relativesOf("1").get(1).get("patientId"), picked.getId());
    }

    @Test
    public void aRelativeIsDeletedButTheUserIsNot() throws Exception {
        final MinePatientAty list = open(null);
        // Row 0 is the user's own entry. Deleting it is refused with 不能删除本人, and both rows remain.
        row(list.rvContacts, 0).findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "不能删除本人".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.rvContacts.getAdapter().getItemCount());

        // Deleting the relative after confirming leaves one row, and the server no longer holds
        // any relative.
        row(list.rvContacts, 1).findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.rvContacts.getAdapter().getItemCount() == 1);
        assertTrue(server.clinic().relativesOf("1").isEmpty());
    }

    @Test
    public void inManageModeARowOpensTheDetails() throws Exception {
        MinePatientAty list = open("mine");
        // In mine mode the list holds one row. Tapping it opens details for patientId 2, and the
        // list stays open.
        assertEquals(1, list.rvContacts.getAdapter().getItemCount());
        row(list.rvContacts, 0).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(PatientDetailsAty.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("patientId"));
        assertFalse(list.isFinishing());
    }
}
