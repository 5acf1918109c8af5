/*
 * Lists the user's notifications with pull-to-refresh. initData reads the patient id from
 * preferences into the shared Constants.userId and sets up the list and presenter. onPostInit and
 * onRefresh load notifications for that id, and onSuccess replaces the list and stops the refresh
 * spinner. Back, whether by key or toolbar, behaves normally only if HXMainActivity is on the
 * activity stack; otherwise it opens HXMainActivity and finishes this screen.
 */
package com.daldedex.patient.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.daldedex.patient.R;
import com.daldedex.patient.adapter.MineNotifyAdapter;
import com.daldedex.patient.entities.NotifyEntities;
import com.daldedex.patient.presenter.NotifyPresenter2;
import com.daldedex.patient.ui.activity.HXMainActivity;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.ActivityStack;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.view.CaseCallbacks;

import java.util.ArrayList;

public class MineNotify extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CaseCallbacks.View<NotifyEntities> {

    @BindView(R.id.swipeLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv) RecyclerView mRv;

    MineNotifyAdapter adapter;
    ArrayList<NotifyEntities.DataBean> dataList;
    NotifyPresenter2<NotifyEntities> presenter;
    SharedPreferences preferences;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_notify;
    }

    @Override
    public void initData() {
        preferences = getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
        // Falls back to "-1" when no id is stored. The value goes into the global
        // Constants.userId, which other screens such as MineProblemFeedback also read.
        Constants.userId = preferences.getString(Constants.KEY_PATIENT_ID, "-1");

        initToolbar("我的通知", true, true).showLeftBack();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        presenter = new NotifyPresenter2<>(this, this);
        dataList = new ArrayList<>();
        // The adapter gets the presenter too, so rows can send requests through it.
        adapter = new MineNotifyAdapter(this, R.layout.apt_notify_item, dataList, presenter);
        mRv.setAdapter(adapter);
    }

    @Override
    public void onPostInit() {
        super.onPostInit();

        // This is the first load after init; onRefresh repeats the same request.
        presenter.loadNotifications("http://api.clinic.example/chief/getMyNotice.php", Constants.userId, "3");
    }

    @Override
    public void onRefresh() {
        presenter.loadNotifications("http://api.clinic.example/chief/getMyNotice.php", Constants.userId, "3");
    }

    @Override
    public void onSuccess(NotifyEntities notifiesEntity) {
        // The list shared with the adapter is cleared and refilled. The spinner is stopped only on
        // this path.
        dataList.clear();
        dataList.addAll(notifiesEntity.getData());
        adapter.setNewData(dataList);
        mSwipeRefreshLayout.setRefreshing(false);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it when the running activity
        // is reused.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // The stack is checked by the activity's name string; the same check guards clickBack.
        if (ActivityStack.getInstance().contains("ui.activity.HXMainActivity")) {super.onBackPressed();}
        else {
            navigateAndFinish(HXMainActivity.class);
        }
    }

    @Override
    public void clickBack() {
        if (ActivityStack.getInstance().contains("ui.activity.HXMainActivity")) {super.clickBack();}
        else {
            navigateAndFinish(HXMainActivity.class);
        }
    }
}
