/*
 * Tests for the booking screen AppointAty, which open builds with a specialist, a booking type and
 * a title in the intent. Type 1 is an outpatient booking that ends at a 温馨提示 deposit prompt
 * followed by a payment answer. Type 2 is a surgery booking that closes as soon as its order is
 * sent. Patients are chosen through MinePatientAtyTest.pickPatient. Each test reads the newest
 * order, which is the last entry of the server's orders list.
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
import android.widget.DatePicker;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.SpecialistEntities;
import com.daldedex.patient.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.List;
import java.util.Map;

public class AppointAtyTest extends AppTest {

    @Before
    public void logIn() {
        // Every booking runs as user 1, whose patients the pick list shows.
        Constants.userId = "1";
    }

    /**
     * The specialist goes in as the item extra with the given did. The type extra selects the
     * booking kind checked by each test.
     */
    static AppointAty open(String type, String did) {
        SpecialistEntities.DataBean specialist = new SpecialistEntities.DataBean();
        specialist.setDid(did);
        specialist.setDName("李明");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointAty.class)
                .putExtra("item", specialist).putExtra("type", type).putExtra("title", "预约");
        return Robolectric.buildActivity(AppointAty.class, intent).setup().get();
    }

    @Test
    public void anOutpatientBookingAsksForTheDepositAndStaysUnpaid() throws Exception {
        final AppointAty appoint = open("1", "1");
        click(appoint, R.id.ll_Patient);
        MinePatientAtyTest.pickPatient(appoint, 0);
        assertEquals("张三", appoint.mPatient.getText().toString());
        // The time slots load after the screen opens, so the click is repeated until it finally
        // produces a dialog.
        waitUntil(() -> {
            click(appoint, R.id.ll_appointTime);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // Item 1 of the slot list is expected to become orderTimeId 12 on the order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
        type(appoint, R.id.et_illnessName, "心悸");
        // Row 0 of the photo list is the add row. Tapping its image asks for a picture, and the
        // text dialog answered next gives that photo its description.
        row(appoint.mRv, 0).findViewById(R.id.img).performClick();
        assertEquals(188, pickPicture(appoint, "ecg.png"));
        answerDialog(DialogInterface.BUTTON_POSITIVE, "心电图");

        click(appoint, R.id.tv_RightText);
        // The deposit prompt appears only after the order has been sent, so the order can be read
        // here while still unpaid.
        waitUntil(() -> "温馨提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        List<Map<String, Object>> orders = server.clinic().orders();
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("12", order.get("orderTimeId"));
        assertEquals("2", order.get("subType"));
        assertEquals(1, ((List<?>) order.get("imgUrl")).size());
        // The stored description has something in front of the typed text, so only its ending is
        // compared.
        assertTrue(((List<?>) order.get("imgDescribe")).get(0).toString().endsWith("心电图"));

        // Accepting the prompt and answering the payment must close the booking with RESULT_OK.
        // The order map read before payment is checked again and must then show status 1.
        confirmDialog();
        answerFromWeChat(appoint);
        assertTrue(appoint.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(appoint).getResultCode());
        assertEquals("1", order.get("status"));
    }

    @Test
    public void aSurgeryBookingNeedsNoDeposit() throws Exception {
        final AppointAty appoint = open("2", "2");
        click(appoint, R.id.ll_Patient);
        MinePatientAtyTest.pickPatient(appoint, 1);
        click(appoint, R.id.ll_appointTime);
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker is kept so that the expected text can be built from whatever date it opened
        // on.
        DatePicker picker = find(date.getWindow().getDecorView(), DatePicker.class);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // getMonth is zero-based, hence the +1. For example, year 2026, month 11, day 30 gives
        // 2026-12-30.
        String day = String.format("%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
        assertEquals(day, appoint.mAppointTime.getText().toString());
        // The hospital list arrives later, so the click is repeated until the latest dialog is a
        // new one instead of the date dialog.
        waitUntil(() -> {
            click(appoint, R.id.ll_Hospital);
            return ShadowAlertDialog.getLatestAlertDialog() != date;
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);

        click(appoint, R.id.tv_RightText);
        waitUntil(appoint::isFinishing);
        List<Map<String, Object>> orders = server.clinic().orders();
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("2", order.get("orderType"));
        assertEquals("3", order.get("subType"));
        assertEquals("北京大学第一医院", order.get("orderHospitalName"));
        assertEquals(day, order.get("orderDate"));
    }

    @Test
    public void aRefusedBookingSendsItsPhotosOnceWhenRetried() throws Exception {
        // A photo is attached first, and the first send is refused for lack of a patient. The
        // retry must then send that photo once, not twice.
        final AppointAty appoint = open("2", "2");
        row(appoint.mRv, 0).findViewById(R.id.img).performClick();
        pickPicture(appoint, "knee.png");
        answerDialog(DialogInterface.BUTTON_POSITIVE, "膝关节片");
        click(appoint, R.id.tv_RightText);
        waitUntil(() -> "请选择就诊人".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(appoint.isFinishing());

        click(appoint, R.id.ll_Patient);
        MinePatientAtyTest.pickPatient(appoint, 0);
        // The time and hospital are typed straight into their fields instead of being picked from
        // dialogs.
        type(appoint, R.id.tv_appointTime, "2026-12-30");
        type(appoint, R.id.tv_Hospital, "北京协和医院");
        click(appoint, R.id.tv_RightText);
        waitUntil(appoint::isFinishing);
        List<Map<String, Object>> orders = server.clinic().orders();
        // Exactly one imgUrl on the retried order shows that the failed attempt did not leave a
        // second copy.
        assertEquals(1, ((List<?>) orders.get(orders.size() - 1).get("imgUrl")).size());
    }

    @Test
    public void theAddRowStillPicksAfterAPhotoIsDeleted() throws Exception {
        final AppointAty appoint = open("2", "2");
        row(appoint.mRv, 0).findViewById(R.id.img).performClick();
        pickPicture(appoint, "knee.png");
        answerDialog(DialogInterface.BUTTON_POSITIVE, "膝关节片");
        // Deleting the only photo, after confirming, puts the add row back at index 0.
        row(appoint.mRv, 0).findViewById(R.id.delete).performClick();
        confirmDialog();
        // The add row must still start a picture request after the deletion, and pickPicture's
        // returned number is checked as in the first test.
        ShadowView.clickOn(row(appoint.mRv, 0).findViewById(R.id.img));
        assertEquals(188, pickPicture(appoint, "hip.png"));
    }
}
