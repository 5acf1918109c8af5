/*
 * Exercises the four-tab main screen: login gating of the last tab, pressing back twice to exit,
 * filtering the home list and opening its banner, routing of the exam-booking result, logout from
 * settings, the doctors tab and a forced disconnect. Tests open the screen through openMain and
 * reach tab views through tab and inTab, which use the fragment index. Results are read from the
 * intents, results, toasts and dialogs that Robolectric's shadows record. The counts and names in
 * the asserts match the data the backend serves.
 */
package com.daldedex.patient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldedex.patient.AppTest;
import com.daldedex.patient.R;
import com.daldedex.patient.ui.activity.mine.MineAppointmentAty;
import com.daldedex.patient.ui.activity.specialist.ExamineAty;
import com.daldedex.patient.ui.activity.specialist.SpecialistDetailsAty;
import com.daldedex.patient.utils.Constants;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HXMainActivityTest extends AppTest {

    static ActivityController<HXMainActivity> openMain() {
        // Runs the activity through setup. It then drains the one intent started during setup, so
        // later getNextStartedActivity calls see only what a test action starts.
        ActivityController<HXMainActivity> main = Robolectric.buildActivity(HXMainActivity.class).setup();
        shadowOf(main.get()).getNextStartedActivity(); // the battery-optimisation request
        return main;
    }

    /** The tab bar's tab at index. */
    static View tab(HXMainActivity main, int index) {
        // The tests rely on tab index i matching fragment index i in the fragment manager.
        return ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(index);
    }

    /** The view with id inside the fragment shown at tab index. */
    static <T extends View> T inTab(HXMainActivity main, int index, int id) {
        // Depends on the fragment list being in tab order and on the fragment at index already
        // having a view. A null view throws here.
        return main.getSupportFragmentManager().getFragments().get(index).getView().findViewById(id);
    }

    private static RecyclerView popupList() {
        // Takes the last popup shown anywhere in the application, so it must be called right after
        // the click that opened the popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return find(popup.getContentView(), RecyclerView.class);
    }

    @Test
    public void aLoggedOutTapOnMineOpensLoginAndBackTwiceExits() {
        HXMainActivity main = openMain().get();
        // Tapping tab 3 while logged out starts login for a result with request code 100, shows a
        // toast and leaves that fragment hidden.
        tab(main, 3).performClick();
        ShadowActivity.IntentForResult login = nextForResult(main);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(100, login.requestCode);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getSupportFragmentManager().getFragments().get(3).isHidden());

        // The first back press only shows a toast and keeps the activity open. Only the second
        // press finishes it, so the order of the two calls matters.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theHomeListFiltersByHospitalAndDepartmentAndItsBannerOpensAPage() throws Exception {
        final HXMainActivity main = openMain().get();
        final RecyclerView list = inTab(main, 0, R.id.rv);
        // Three rows is the unfiltered count. Each later count of one shows a filter narrowing the
        // list.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        inTab(main, 0, R.id.tv_FilterHospital).performClick();
        // Row 2 of the hospital popup narrows the list to a single doctor. Row 0 is picked below
        // before the department filter is applied.
        row(popupList(), 2).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王芳", text(row(list, 0), R.id.tv_SName));

        inTab(main, 0, R.id.tv_FilterHospital).performClick();
        row(popupList(), 0).performClick();
        inTab(main, 0, R.id.tv_FilterDepartment).performClick();
        RecyclerView departments = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                RecyclerView.class);
        row(departments, 1).performClick();
        // The department popup holds two lists side by side. Picking a row in the first list fills
        // the parent's second child with its sections, and row 1 of those is then chosen.
        RecyclerView sections = (RecyclerView) ((ViewGroup) departments.getParent()).getChildAt(1);
        assertEquals("内分泌科", text(row(sections, 1), R.id.tv_LvLeft));
        row(sections, 1).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && "张伟".equals(text(row(list, 0), R.id.tv_SName)));

        final android.support.v4.view.ViewPager banners = inTab(main, 0, R.id.vp_Banner);
        // The banner pager gets its adapter only once banner data arrives, so the wait checks for
        // null before it counts the two pages.
        waitUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        banners.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerWeb.class.getName(), page.getComponent().getClassName());
        assertEquals("冬季心血管健康讲座", page.getStringExtra("title"));
        // The type extra is what makes BannerWeb show its share icon, as BannerWebTest checks.
        assertTrue(page.hasExtra("type"));
    }

    @Test
    public void anExamBookedFromTheAppointTabOpensMyAppointmentsAtExams() throws Exception {
        // Logging in before the screen opens makes the main screen start in the logged-in state.
        logIn("13800000001", "123456");
        HXMainActivity main = openMain().get();
        tab(main, 1).performClick();
        idle();
        inTab(main, 1, R.id.ct_Examine).performClick();
        ShadowActivity.IntentForResult exam = nextForResult(main);
        assertEquals(ExamineAty.class.getName(), exam.intent.getComponent().getClassName());
        assertEquals(10, exam.requestCode);

        // A result whose type extra is 3 makes the main screen open my appointments with item 2.
        shadowOf(main).receiveResult(exam.intent, Activity.RESULT_OK, new Intent().putExtra("type", 3));
        Intent appointments = shadowOf(main).getNextStartedActivity();
        assertEquals(MineAppointmentAty.class.getName(), appointments.getComponent().getClassName());
        assertEquals(2, appointments.getIntExtra("item", -1));
    }

    @Test
    public void loggingOutInTheSettingsGoesBackToTheFirstTabAndLogin() throws Exception {
        logIn("13800000001", "123456");
        HXMainActivity main = openMain().get();
        tab(main, 3).performClick();
        idle();
        assertEquals("张三", ((TextView) inTab(main, 3, R.id.tv_mine_Name)).getText().toString());
        // The right-hand icon in the mine fragment opens settings for a result with request code
        // 50.
        main.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.tv_RightImag1).performClick();
        ShadowActivity.IntentForResult settings = nextForResult(main);
        assertEquals(50, settings.requestCode);

        // A RESULT_OK from settings with no data is treated as logout: the first tab is shown
        // again, tab 3 is hidden and login is started.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        idle();
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertTrue(main.getSupportFragmentManager().getFragments().get(3).isHidden());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myDoctorsListTheFamilyDoctorFirstForTheChat() throws Exception {
        logIn("13800000001", "123456");
        final HXMainActivity main = openMain().get();
        tab(main, 2).performClick();
        idle();
        final RecyclerView doctors = inTab(main, 2, R.id.rv);
        // The two rows must arrive in this order, and a tap on row 0 opens its details with type
        // "Doctor".
        waitUntil(() -> doctors.getAdapter().getItemCount() == 2);
        assertEquals("李明", text(row(doctors, 0), R.id.tv_SName));
        assertEquals("王芳", text(row(doctors, 1), R.id.tv_SName));
        row(doctors, 0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(SpecialistDetailsAty.class.getName(), details.getComponent().getClassName());
        assertEquals("Doctor", details.getStringExtra("type"));
    }

    @Test
    public void aDisconnectForAnotherLoginShowsTheReasonAndLogsOut() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<HXMainActivity> main = openMain();
        // Disconnecting the chat client with code 206 restarts the screen with a conflict extra.
        // It also resets the user id to "-1" and removes the stored patient id.
        EMClient.getInstance().disconnect(206);
        idle();
        Intent restart = shadowOf(main.get()).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("conflict", false));
        assertEquals("-1", Constants.userId);
        assertFalse(main.get().getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE).contains(Constants.KEY_PATIENT_ID));

        // Delivering the restart intent to the same activity through newIntent is what shows the
        // reason dialog. By then the chat client has no current user.
        main.newIntent(restart);
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.get().getString(R.string.connect_conflict),
                ((TextView) reason.findViewById(android.R.id.message)).getText().toString());
        assertNull(EMClient.getInstance().getCurrentUser());
        // Confirming the dialog starts login for a result, while the main activity stays open.
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextForResult(main.get()).intent.getComponent().getClassName());
        assertFalse(main.get().isFinishing());
    }
}
