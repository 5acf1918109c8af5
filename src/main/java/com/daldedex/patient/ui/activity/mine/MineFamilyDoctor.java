/*
 * Searches doctors by the text in the search box and pages the results into a list with load-more.
 * initData, clickSearch and onLoadMoreRequested all call searchDoctors with the current page.
 * onSuccess reads that same page field to decide whether to replace or append. onFailure stores
 * the name it receives under KEY_FAMILY_DOCTOR in the user preferences, returns RESULT_OK and
 * closes the screen.
 */
package com.daldedex.patient.ui.activity.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldedex.patient.R;
import com.daldedex.patient.adapter.MineFamilyDoctorAdapter;
import com.daldedex.patient.entities.MDoctorEntities;
import com.daldedex.patient.presenter.DoctorPresenter2;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.view.LoginCallbacks;

import java.util.ArrayList;

public class MineFamilyDoctor extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, LoginCallbacks.View<MDoctorEntities> {

    @BindView(R.id.et_Search) EditText mSearch;
    @BindView(R.id.rv_contacts) RecyclerView mRv;

    MineFamilyDoctorAdapter adapter;

    ArrayList<MDoctorEntities.DataBean> dataList;
    DoctorPresenter2<MDoctorEntities> presenter;

    /**
     * A 1-based page number, sent as a string. It is reset to 1 for a new search, raised by
     * load-more, and stepped back when a page comes back empty.
     */
    int page = 1;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    public int getLayoutId() {
        return R.layout.aty_mine_fdoctor;
    }

    @Override
    public void initData() {
        initToolbar("家庭医生", true, true).showLeftBack();

        preferences = getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        presenter = new DoctorPresenter2<>(this, this);
        dataList = new ArrayList<>();
        // The adapter receives the same presenter this activity uses, so rows can issue requests
        // through it.
        adapter = new MineFamilyDoctorAdapter(presenter, R.layout.apt_mine_fd, dataList);
        adapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(adapter);

        // The first search runs with whatever text the field holds at start-up.
        page = 1;
        presenter.searchDoctors("http://api.clinic.example/chief/searchDoctor.php",
                mSearch.getText().toString(), "" + page);
    }

    @OnClick(R.id.iv_Search)
    public void clickSearch() {
        page = 1;
        presenter.searchDoctors("http://api.clinic.example/chief/searchDoctor.php",
                mSearch.getText().toString(), "" + page);
    }


    // Requests the next page when the list reaches its end.
    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so that onSuccess sees the number that was asked
        // for.
        page++;
        presenter.searchDoctors("http://api.clinic.example/chief/searchDoctor.php",
                mSearch.getText().toString(), "" + page);
    }


    @Override
    public void onSuccess(MDoctorEntities entity) {
        // Page 1 replaces the list, and an empty result clears it. Load-more is re-enabled so that
        // a new search can page again after an earlier loadMoreEnd.
        if (page == 1) {
            if (entity.getData().size() > 0) {
                dataList.clear();
                dataList.addAll(entity.getData());
                adapter.setNewData(dataList);
            } else {
                dataList.clear();
                adapter.setNewData(dataList);
            }
            adapter.setEnableLoadMore(true);
        } else {
            if (entity.getData().size() > 0) {
                dataList.addAll(entity.getData());
                adapter.setNewData(dataList);
                adapter.setEnableLoadMore(true);
            } else {
                // For example, if page 3 returns nothing, page goes back to 2, so a later
                // load-more asks for 3 again. loadMoreEnd(false) marks that there is no more data.
                page--;
                adapter.loadMoreEnd(false);
            }
        }
    }

    /**
     * commit writes the preference synchronously, so the value is stored before the screen
     * finishes and reports RESULT_OK.
     */
    @Override
    public void onFailure(String doctorName) {
        editor = preferences.edit();
        editor.putString(Constants.KEY_FAMILY_DOCTOR, doctorName);
        editor.commit();

        setResult(RESULT_OK);
        finishWithTransition();
    }
}
