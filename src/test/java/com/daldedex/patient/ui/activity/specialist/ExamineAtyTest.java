/*
 * Tests for the exam flow. ExamineAty lists exam categories. A tapped category starts
 * AddExamineAty, whose intent is read back with getNextStartedActivity and used to build it. That
 * screen loads the category's types and needs a patient, a time and a hospital before it sends an
 * order and asks for payment. The finished screen's result is handed back by hand to ExamineAty,
 * which must then close and pass on type 3.
 */
package com.daldedex.patient.ui.activity.specialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class ExamineAtyTest extends AppTest {

    @Test
    public void anExamIsBookedFromItsCategoryAndPaidForLater() throws Exception {
        Constants.userId = "1";
        final ExamineAty exams = Robolectric.buildActivity(ExamineAty.class).setup().get();
        // The two categories come from the server, so the rows are awaited before row 0 is checked
        // and tapped.
        waitUntil(() -> exams.mRv.getAdapter().getItemCount() == 2);
        assertEquals("影像检查", text(row(exams.mRv, 0), R.id.tv_Name));
        row(exams.mRv, 0).performClick();
        Intent started = shadowOf(exams).getNextStartedActivity();

        final AddExamineAty add = Robolectric.buildActivity(AddExamineAty.class, started).setup().get();
        // The first type of the category fills the field once the types have loaded, so waiting on
        // it proves the load is done.
        waitUntil(() -> "头部CT".equals(add.mExamineType.getText().toString()));
        click(add, R.id.ll_ExamineType);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
        assertEquals("腹部B超", add.mExamineType.getText().toString());
        // Sending before a patient is chosen must only show the 请选择就诊人 toast.
        click(add, R.id.tv_RightText);
        waitUntil(() -> "请选择就诊人".equals(ShadowToast.getTextOfLatestToast()));
        click(add, R.id.ll_Patient);
        MinePatientAtyTest.pickPatient(add, 1);
        // The date dialog is confirmed with whatever the picker opened on.
        click(add, R.id.ll_Time);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(add, R.id.ll_Hospital);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);

        click(add, R.id.tv_RightText);
        waitUntil(() -> "温馨提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        List<Map<String, Object>> orders = server.clinic().orders();
        Map<String, Object> order = orders.get(orders.size() - 1);
        // orderProId 12 comes from the type at list index 1, and patientId 2 from the patient at
        // row 1.
        assertEquals("12", order.get("orderProId"));
        assertEquals("2", order.get("patientId"));
        assertEquals("北京协和医院", order.get("orderHospitalName"));

        confirmDialog();
        answerFromWeChat(add);
        assertTrue(add.isFinishing());
        // The exam screen's own result intent is passed back to the category list, so the type 3
        // checked next is forwarded from it.
        shadowOf(exams).receiveResult(started, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(exams.isFinishing());
        assertEquals(3, shadowOf(exams).getResultIntent().getIntExtra("type", 0));
        // The order map was read before payment and must now show status 1.
        assertEquals("1", order.get("status"));
    }

    @Test
    public void theExamTypesCannotBePickedWhileTheyHaveNotLoaded() throws Exception {
        Constants.userId = "1";
        final ExamineAty exams = Robolectric.buildActivity(ExamineAty.class).setup().get();
        waitUntil(() -> exams.mRv.getAdapter().getItemCount() == 2);
        row(exams.mRv, 0).performClick();
        Intent started = shadowOf(exams).getNextStartedActivity();
        // The server is stopped after the category is chosen, so the types never load and the type
        // dialog is refused with 无法选择.
        server.stop();
        AddExamineAty add = Robolectric.buildActivity(AddExamineAty.class, started).setup().get();
        click(add, R.id.ll_ExamineType);
        assertEquals("无法选择", ShadowToast.getTextOfLatestToast());
    }
}
