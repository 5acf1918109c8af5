/*
 * Checks the unread marks for appointments and notices. The main screen's tab dot and row badge
 * appear for an unread order; opening the order clears its badge and marks it read on the server;
 * the flags in Constants are set even when the main screen is already gone; and opening a notice
 * marks it read. mineDot and appointmentBadge read the marks by their place in the layout.
 */
package com.daldedex.patient.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.ui.activity.HXMainActivity;
import com.daldedex.patient.ui.frag.MineAppointFrag;
import com.daldedex.patient.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class MineAppointmentAtyTest extends AppTest {

    /** The red dot on the tab 我的. */
    private static View mineDot(HXMainActivity main) {
        // Child 3 of the tab bar is 我的, and the dot is that tab's second child.
        ViewGroup tab = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(3);
        return tab.getChildAt(1);
    }

    /** The badge that the tab 我的 puts on its row 我的预约, or null. */
    private static View appointmentBadge(HXMainActivity main) {
        // Fragment 3 is the 我的 page; its badge, when present, is a sibling added after the
        // appointment row in the row's parent frame, so one child means no badge.
        View row = main.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.ct_mine_appointment);
        ViewGroup frame = (ViewGroup) row.getParent();
        return frame.getChildCount() > 1 ? frame.getChildAt(1) : null;
    }

    @Test
    public void aBookedOrderIsShownWithItsBadgeUntilItIsRead() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<HXMainActivity> controller = Robolectric.buildActivity(HXMainActivity.class).setup();
        final HXMainActivity main = controller.get();
        // The badge and the dot show up only after the server's answer, hence the wait.
        waitUntil(() -> appointmentBadge(main) != null && appointmentBadge(main).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mineDot(main).getVisibility());

        Intent open = new Intent(main, MineAppointmentAty.class);
        MineAppointmentAty appointments = Robolectric.buildActivity(MineAppointmentAty.class, open).setup().get();
        final RecyclerView outpatient = ((MineAppointFrag) appointments.fragments.get(0)).getView().findViewById(R.id.rv);
        waitUntil(() -> outpatient.getAdapter().getItemCount() == 1);
        View order = row(outpatient, 0);
        assertEquals("订单号 202612100001", text(order, R.id.tv_billId));
        assertEquals("待支付", text(order, R.id.tv_State));
        // The single outpatient order starts with its own badge visible.
        assertEquals(View.VISIBLE, order.findViewById(R.id.badge).getVisibility());

        order.performClick();
        idle();
        // The click hides the row's badge at once, before any server round trip.
        assertEquals(View.GONE, order.findViewById(R.id.badge).getVisibility());
        ShadowActivity.IntentForResult details = nextForResult(appointments);
        assertEquals(AppointDetailsAty.class.getName(), details.intent.getComponent().getClassName());
        assertEquals("1001", details.intent.getStringExtra("poId"));
        // The server then records the order as read, with rid "1".
        waitUntil(() -> "1".equals(server.clinic().orders().get(0).get("rid")));

        // Pausing and resuming the main screen makes it check again, and the badge on 我的预约 goes.
        controller.pause().resume();
        waitUntil(() -> appointmentBadge(main).getVisibility() == View.GONE);
    }

    @Test
    public void theBadgesMayArriveAfterTheMainScreenIsGone() throws Exception {
        logIn("13800000001", "123456");
        // Both flags are cleared first so that only this screen's requests can set them again.
        Constants.hasUnreadAppoint = Constants.hasUnreadNotice = false;
        synchronized (server.clinic()) {
            // The main screen is created and destroyed while this thread holds the lock on
            // server.clinic().
            Robolectric.buildActivity(HXMainActivity.class).setup().pause().stop().destroy();
        }
        // Both flags must still become true, so the answers are applied to Constants even though
        // the screen that asked for them is destroyed.
        waitUntil(() -> Constants.hasUnreadAppoint && Constants.hasUnreadNotice);
    }

    @Test
    public void anOpenedNoticeIsMarkedRead() throws Exception {
        logIn("13800000001", "123456");
        final MineNotify notices = Robolectric.buildActivity(MineNotify.class).setup().get();
        waitUntil(() -> notices.mRv.getAdapter().getItemCount() == 2);
        assertEquals("元旦停诊通知", text(row(notices.mRv, 0), R.id.tv_Title));

        row(notices.mRv, 0).performClick();
        Intent details = shadowOf(notices).getNextStartedActivity();
        assertEquals(MineNotifyDetailsAty.class.getName(), details.getComponent().getClassName());
        // Opening the first notice marks notice "1" read on the server for user "1".
        waitUntil(() -> server.clinic().noticeRead("1", "1"));
    }
}
