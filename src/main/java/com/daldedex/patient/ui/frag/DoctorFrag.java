/*
 * Shows the user's doctors in a list that is reloaded each time the tab resumes. initData builds
 * the adapter over the doctors list and a DoctorPresenter that reports back through onSuccess.
 * onResume asks it for the doctors of Constants.userId. onSuccess flattens every group's info into
 * the one list, in reply order.
 */
package com.daldedex.patient.ui.frag;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldedex.patient.R;
import com.daldedex.patient.adapter.DoctorAdapter;
import com.daldedex.patient.entities.DoctorEnetities;
import com.daldedex.patient.presenter.DoctorPresenter;
import com.daldedex.patient.ui.base.BaseFragment;
import com.daldedex.patient.utils.Constants;
import com.daldedex.patient.view.ChatCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctors tab: the user's family doctor first (the chat), then the doctors the user booked.
 */
public class DoctorFrag extends BaseFragment implements ChatCallbacks.View<DoctorEnetities> {

    RecyclerView rv;
    private DoctorAdapter adapter;
    private DoctorPresenter<DoctorEnetities> presenter;
    /**
     * Shared with the adapter and refilled in place, so it must stay the same list object.
     */
    private final List<DoctorEnetities.DataBean.InfoBean> doctors = new ArrayList<>();

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_doctor, container, false);
        initToolbar("我的医生", view);
        rv = view.findViewById(R.id.rv);
        return view;
    }

    @Override
    protected void initData() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        adapter = new DoctorAdapter(getActivity(), R.layout.apt_speciallist_item, doctors);
        rv.setAdapter(adapter);
        // onResume uses this presenter, so it depends on initData having run before the first
        // resume.
        presenter = new DoctorPresenter<>(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // No load while Constants.userId is "-1"; the list then keeps what it already holds.
        if (!Constants.userId.equals("-1")) {
            presenter.loadDoctors("http://server.example/chief/getMyDoctor.php", Constants.userId);
        }
    }

    @Override
    public void onSuccess(DoctorEnetities entities) {
        // Cleared first, so each reply replaces the list and does not add to it.
        doctors.clear();
        for (DoctorEnetities.DataBean group : entities.getData()) {
            // Groups keep their order; for example, groups of 1 and 3 doctors give a list of 4,
            // with the first group's doctor on top.
            doctors.addAll(group.getInfo());
        }
        adapter.setNewData(doctors);
    }
}
