/*
 * Checks the appointment and exam detail screens: what they show once the order arrives from the
 * clinic server, that the patient row opens the patient screen only after the details are in, and
 * that payment is offered for unpaid orders and hidden for surgery. open is shared by both screen
 * types and builds the title from the type.
 */
package com.daldedex.patient.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppointDetailsAtyTest extends AppTest {

    /**
     * Package-visible so other tests in this package can open either detail screen; the title
     * extra is the type plus "预约详情".
     */
    static <T extends android.app.Activity> T open(Class<T> screen, String poId, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("poId", poId).putExtra("type", type).putExtra("title", type + "预约详情");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void anUnpaidOutpatientOrderOffersPaymentAndStaysUnpaid() throws Exception {
        final AppointDetailsAty details = open(AppointDetailsAty.class, "1001", "门诊");
        // Waits for the status row, since the details arrive asynchronously from the server.
        waitUntil(() -> "待支付".equals(details.mStatus.getRightTv()));
        assertEquals("张三", details.mPatient.getRightTv());
        assertEquals("李明", details.mSpecialist.getRightTv());
        assertEquals("活动后胸闷一周", details.mIllnessDescribe.getText().toString());
        // The first row's content is indented by two full-width spaces.
        assertEquals("\u3000\u3000心电图", text(row(details.mRv, 0), R.id.tv_content));

        // Once the details are in, the patient row opens PatientDetailsAty with the patient id
        // taken from the order.
        click(details, R.id.ct_Patient);
        Intent patient = shadowOf(details).getNextStartedActivity();
        assertEquals(PatientDetailsAty.class.getName(), patient.getComponent().getClassName());
        assertEquals("1", patient.getStringExtra("patientId"));

        click(details, R.id.tv_RightText);
        confirmDialog();
        answerFromWeChat(details);
        // After the payment flow has been answered, the order stored on the server still has
        // status "1".
        assertEquals("1", server.clinic().orders().get(0).get("status"));
    }

    @Test
    public void thePatientRowWaitsForTheDetails() throws Exception {
        // Points the clinic server where no details come back, so the patient row is clicked
        // before any details exist.
        System.setProperty("clinic.server", "http://127.0.0.1:1");
        AppointDetailsAty appoint = open(AppointDetailsAty.class, "1001", "门诊");
        click(appoint, R.id.ct_Patient);
        // With no details loaded, the patient row starts nothing, on both screen types.
        assertNull(shadowOf(appoint).getNextStartedActivity());
        ExamineDetailsAty exam = open(ExamineDetailsAty.class, "1003", "检查");
        click(exam, R.id.ct_Patient);
        assertNull(shadowOf(exam).getNextStartedActivity());
    }

    @Test
    public void aSurgeryOrderHasNoPayment() throws Exception {
        final AppointDetailsAty details = open(AppointDetailsAty.class, "1002", "手术");
        waitUntil(() -> "已确认".equals(details.mStatus.getRightTv()));
        assertEquals("2026-12-28", details.mTime.getRightTv());
        // A surgery order hides the payment button.
        assertEquals(View.GONE, details.findViewById(R.id.tv_RightText).getVisibility());
    }

    @Test
    public void anExamOrderShowsItsExamAndOffersPayment() throws Exception {
        final ExamineDetailsAty details = open(ExamineDetailsAty.class, "1003", "检查");
        waitUntil(() -> "腹部B超".equals(details.mObjName.getRightTv()));
        assertEquals("待支付", details.mStatus.getRightTv());
        click(details, R.id.tv_RightText);
        confirmDialog();
        // The exam order goes through the same confirm-and-pay steps as the outpatient order;
        // nothing on the server is checked afterwards.
        answerFromWeChat(details);
    }
}
