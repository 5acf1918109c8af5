/*
 * Hosts the four bottom tabs, keeping one fragment per tab in a single container and toggling
 * their visibility rather than replacing them. initData loads chat conversations and groups,
 * restores the stored patient id and name into Constants, builds the tab bar, and adds all four
 * fragments with only the first shown. Tab selection goes through onSelected, which sends users
 * without a stored id to LoginActivity for tabs 2 and 3. onActivityResult then reacts to that
 * login and to other child screens.
 */
package com.daldedex.patient.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import butterknife.BindView;

import com.hyphenate.chat.EMClient;
import com.daldedex.patient.R;
import com.daldedex.patient.entities.Leak;
import com.daldedex.patient.ui.activity.mine.MineAppointmentAty;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.ui.frag.AppointFrag;
import com.daldedex.patient.ui.frag.DoctorFrag;
import com.daldedex.patient.ui.frag.MineFrag;
import com.daldedex.patient.ui.frag.SpecialistFrag;
import com.daldedex.patient.utils.Constants;

import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class MainActivity extends BaseActivity implements OnTabItemSelectedListener {
    NavigationController tabController;
    SpecialistFrag specialistFrag;
    DoctorFrag doctorFrag;
    AppointFrag appointFrag;
    MineFrag mineFrag;
    @BindView(R.id.tab)
    PageBottomTabLayout mTab;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Index into fragments of the fragment now visible. onSelected hides it before showing the new
     * one, and leaves it unchanged when a tab is redirected to login.
     */
    int currentIndex = 0;
    /**
     * The order must match the addItem order in initData, because a tab index is used directly as
     * an array index: 0 specialist, 1 appoint, 2 doctor, 3 mine.
     */
    private Fragment[] fragments;
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always falls outside the window.
     */
    private long lastBackPressTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        EMClient.getInstance().chatManager().loadAllConversations();
        EMClient.getInstance().groupManager().loadAllGroups();

        prefs = getSharedPreferences(Constants.USER_PREFS, MODE_PRIVATE);
        // "-1" is the not-logged-in value that onSelected tests; the name uses the same default.
        Constants.userId = prefs.getString(Constants.KEY_PATIENT_ID, "-1");
        Constants.userName = prefs.getString(Constants.KEY_PATIENT_NAME, "-1");

        specialistFrag = new SpecialistFrag();
        doctorFrag = new DoctorFrag();
        appointFrag = new AppointFrag();
        mineFrag = new MineFrag();
        fragments = new Fragment[]{specialistFrag, appointFrag, doctorFrag, mineFrag};
        tabController = mTab.material()
                .addItem(R.mipmap.icon_specialist, "专家")
                .addItem(R.mipmap.icon_appoint, "预约")
                .addItem(R.mipmap.icon_doctor, "医生")
                .addItem(R.mipmap.icon_mine, "我的")
                .build();
        tabController.addTabItemSelectedListener(this);
        // All fragments are added once and afterwards only shown or hidden, so each keeps its
        // state across tab switches.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, specialistFrag)
                .add(R.id.container, appointFrag)
                .add(R.id.container, doctorFrag)
                .add(R.id.container, mineFrag)
                .show(specialistFrag)
                .hide(appointFrag)
                .hide(doctorFrag)
                .hide(mineFrag)
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // Opens the appointment list with the returned type shifted down by one, e.g. type 2
            // opens item 1. A missing extra gives 0 and thus passes -1.
            if (requestCode == 10) {
                int type = data.getIntExtra("type", 0);
                navigateWithIntent(new Intent(this, MineAppointmentAty.class).putExtra("item", type - 1));
            }
            // Handles the result of the login started from onSelected. It returns the tab bar's
            // selection to the fragment still on screen, since the redirect did not change
            // currentIndex.
            if (requestCode == 100) {
                tabController.setSelect(currentIndex);
            }
            // Returns the bar to the first tab and opens the login screen.
            if (requestCode == 50) {
                tabController.setSelect(0);
                Intent intent = new Intent(this, LoginActivity.class);
                navigateWithIntent(intent);
            }
        }

    }

    @Override
    protected void onDestroy() {
        Leak.fixFocusedViewLeak(this.getApplication());
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Exit needs two presses within 2000 ms. After a toast at 8.5 s, a press at 10.0 s exits,
        // while a press at 11.0 s shows the toast again and moves lastBackPressTime to 11.0 s.
        if ((currentTime - lastBackPressTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the badge on tab 3 when either kind of unread item exists, and clears it only when
     * both flags are false.
     */
    public void updateMessageBadge(boolean hasUnreadAppointment, boolean hasUnreadNotify) {
        // 设置底部Tab的未读消息是否显示
        if (!hasUnreadAppointment && !hasUnreadNotify) {
            tabController.setHasMessage(3, false);
        } else {
            tabController.setHasMessage(3, true);
        }

    }

    @Override
    public void onSelected(int index, int old) {
        // Tabs 2 and 3 need a logged-in user. The login screen is started with request code 100,
        // which onActivityResult uses to restore the selection.
        if ((index == 3 || index == 2) && Constants.userId.equals("-1")) {
            navigateForResult(new Intent(this, LoginActivity.class), 100);
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(fragments[currentIndex]);
            // Normally true after initData; the add keeps the switch working if the fragment
            // manager no longer holds this fragment.
            if (!fragments[index].isAdded()) {
                ft.add(R.id.container, fragments[index]);
            }
            ft.show(fragments[index]).commit();
            currentIndex = index;
        }
    }

    @Override
    public void onRepeat(int index) {

    }
}
