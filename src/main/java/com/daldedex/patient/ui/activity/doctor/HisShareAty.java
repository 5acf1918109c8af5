/*
 * Lists articles shared by the doctor whose id arrives in the "Did" extra, reusing the academic
 * list layout with its search and select bars hidden. onPostInit and pull-to-refresh load page 1,
 * and reaching the end of the list loads the next page. onSuccess replaces or appends results
 * depending on pageNo, which links each request to its response.
 */
package com.daldedex.patient.ui.activity.doctor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldedex.patient.R;
import com.daldedex.patient.view.BaseCallbacks;
import com.daldedex.patient.adapter.AcademicAdapter;
import com.daldedex.patient.entities.AcademicListEntities;
import com.daldedex.patient.presenter.AcademicListPresenter;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.Constants;

import java.util.ArrayList;

public class HisShareAty extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseCallbacks.View<AcademicListEntities> {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_Select)
    LinearLayout mSelect;
    @BindView(R.id.ll_Search)
    LinearLayout mSearch;

    AcademicListPresenter<AcademicListEntities> academicPresenter;
    ArrayList<AcademicListEntities.DataBean> dataList;
    AcademicAdapter adapter;

    /**
     * One-based number of the page last requested; onSuccess reads it to tell a fresh load from an
     * append.
     */
    int pageNo = 1;
    SharedPreferences preferences;

    @Override
    public int getLayoutId() {
        return R.layout.frag_academic;
    }

    @Override
    public void initData() {
        initToolbar("他的分享", true, true)
                .showLeftBack();
        mSearch.setVisibility(View.GONE);
        mSelect.setVisibility(View.GONE);

        preferences = getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL));

        dataList = new ArrayList<>();
        adapter = new AcademicAdapter(
                this,
                R.layout.apt_academic,
                dataList);
        // Calls onLoadMoreRequested when the user scrolls to the end of the list.
        adapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(adapter);
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        academicPresenter = new AcademicListPresenter<>(this, this);
        pageNo = 1;
        // The five empty strings stay the same on every call; only the doctor id and page number
        // vary.
        academicPresenter.loadAcademicList(
                "http://api.example/chief/searchArticle2.php",
                getIntent().getStringExtra("Did"),
                "", "", "", "", "",
                pageNo + "");
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        academicPresenter.loadAcademicList(
                "http://api.example/chief/searchArticle2.php",
                getIntent().getStringExtra("Did"),
                "", "", "", "", "",
                pageNo + "");
    }

    @Override
    public void onSuccess(AcademicListEntities data) {
        // Page 1 always replaces the list, even with an empty result, then stops the refresh
        // spinner and turns load-more back on.
        if (pageNo == 1) {
            if (data.getData().size() > 0) {
                dataList.clear();
                dataList.addAll(data.getData());
                adapter.setNewData(dataList);
            } else {
                dataList.clear();
                adapter.setNewData(dataList);
            }
            mSwipeRefreshLayout.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        } else {
            if (data.getData().size() > 0) {

                dataList.addAll(data.getData());
                adapter.setNewData(dataList);
                adapter.setEnableLoadMore(true);
            } else {
                // For an empty later page, pageNo is rolled back so a retry asks for the same
                // page. For example, if page 3 is empty pageNo returns to 2 and the next load-more
                // requests 3 again; loadMoreEnd(false) shows that the list has ended.
                pageNo--;
                adapter.loadMoreEnd(false);
            }
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is incremented before the request so that onSuccess sees a page above 1 and
        // appends instead of replacing.
        pageNo++;
        academicPresenter.loadAcademicList("http://api.example/chief/searchArticle2.php",
                getIntent().getStringExtra("Did"),
                "", "", "", "", "",
                pageNo + "");
    }
}
