/*
 * Lists the current user's past feedback in a pull-to-refresh list. onPostInit creates the
 * presenter and requests the history, and a swipe repeats the same request.
 * onFeedbackHistoryLoaded replaces the list contents and stops the refresh spinner.
 */
package com.daldedex.patient.ui.activity.mine;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.daldedex.patient.R;
import com.daldedex.patient.view.FeedbackCallbacks;
import com.daldedex.patient.adapter.FeedbackHistoryAdapter;
import com.daldedex.patient.entities.FeedbackHistoryEntities;
import com.daldedex.patient.entities.Result;
import com.daldedex.patient.presenter.FeedbackPresenter;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.Constants;

import java.util.ArrayList;

/**
 * @description : 意见反馈
 */

public class FeedbackHistoryAty extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        FeedbackCallbacks.View<Result> {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    FeedbackHistoryAdapter feedbackAdapter;
    FeedbackPresenter<Result> presenter;

    /**
     * The same instance the adapter holds; each load clears and refills it rather than replacing
     * it.
     */
    ArrayList<FeedbackHistoryEntities.DataBean> feedbackList;

    @Override
    public int getLayoutId() {
        return R.layout.aty_feedback_history;
    }

    @Override
    public void initData() {


        initToolbar("反馈历史记录", true, true).showLeftBack();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        feedbackList = new ArrayList<>();

        feedbackAdapter = new FeedbackHistoryAdapter(R.layout.apt_feedback_history, feedbackList);
        mRv.setAdapter(feedbackAdapter);

    }

    @Override
    public void onPostInit() {
        super.onPostInit();

        presenter = new FeedbackPresenter<>(this, this);
        // Reads Constants.userId at the time of the call; onRefresh sends exactly the same
        // request.
        presenter.loadFeedbackHistory("http://server.example/chief/getBack.php",Constants.userId,"3");
    }


    /**
     * Called by SwipeRefreshLayout when the user pulls down. The spinner keeps turning until
     * onFeedbackHistoryLoaded stops it.
     */
    @Override
    public void onRefresh() {
        presenter.loadFeedbackHistory("http://server.example/chief/getBack.php",Constants.userId,"3");
    }

    /**
     * Left empty; the history arrives through onFeedbackHistoryLoaded instead.
     */
    @Override
    public void onSuccess(Result result) {

    }

    @Override
    public void onFeedbackHistoryLoaded(FeedbackHistoryEntities result) {

        // Clearing first makes each load replace the previous rows, so a refresh never duplicates
        // entries.
        feedbackList.clear();
        feedbackList.addAll(result.getData());
        feedbackAdapter.setNewData(feedbackList);
        // Stopped only once the new data is in place, which covers both the first load and swipe
        // refreshes.
        mSwipeRefreshLayout.setRefreshing(false);

    }

}
