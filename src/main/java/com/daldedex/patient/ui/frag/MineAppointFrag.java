package com.daldedex.patient.ui.frag;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldedex.patient.R;
import com.daldedex.patient.adapter.MineAppointListAdapter;
import com.daldedex.patient.entities.MineAppointEntities;
import com.daldedex.patient.presenter.AppointmentPresenter2;
import com.daldedex.patient.ui.base.BaseFragment;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.view.PayCallbacks;

import java.util.ArrayList;

public class MineAppointFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PayCallbacks.View<MineAppointEntities> {

    String title;

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    int orderType = 0;
    AppointmentPresenter2<MineAppointEntities> presenter;

    ArrayList<MineAppointEntities.DataBean> appointList;
    MineAppointListAdapter adapter;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frag_mine_appoint, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        title = getArguments().getString("title");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        presenter = new AppointmentPresenter2<MineAppointEntities>(getContext(), MineAppointFrag.this);
        appointList = new ArrayList<>();
        adapter = new MineAppointListAdapter(getActivity(), title, R.layout.apt_appoint, appointList, presenter);
        mRv.setAdapter(adapter);
    }

    @Override
    protected void onAfterInitView() {
        super.onAfterInitView();
        if (title.equals("门诊")) {
            orderType = 1;
        } else if (title.equals("手术")) {
            orderType = 2;
        } else {
            orderType = 3;
        }
        if (orderType == 3) {
            presenter.loadAppointmentsBySubType("http://server.example/chief/getMyProList.php", Constants.userId, "2");
        } else {
            presenter.loadAppointments("http://server.example/chief/patientGetOrder.php", Constants.userId, orderType + "");
        }
    }

    @Override
    public void onRefresh() {
        if (orderType == 3) {
            presenter.loadAppointmentsBySubType("http://server.example/chief/getMyProList.php", Constants.userId, "2");
        } else {
            presenter.loadAppointments("http://server.example/chief/patientGetOrder.php", Constants.userId, orderType + "");
        }
    }

    public void refreshData() {
        if (orderType == 3) {
            presenter.loadAppointmentsBySubType("http://server.example/chief/getMyProList.php", Constants.userId, "2");
        } else {
            presenter.loadAppointments("http://server.example/chief/patientGetOrder.php", Constants.userId, orderType + "");
        }
    }

    @Override
    public void onSuccess(MineAppointEntities mineAppointEntities) {
        appointList.clear();
        appointList.addAll(mineAppointEntities.getData());
        adapter.setNewData(appointList);
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
