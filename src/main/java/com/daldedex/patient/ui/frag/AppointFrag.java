/*
 * Turns three rows of the booking tab into screen launches. Outpatient and surgery both open the
 * specialist chooser, with type "1" or "2". Exam opens the exam screen directly.
 */
package com.daldedex.patient.ui.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldedex.patient.R;
import com.daldedex.patient.ui.activity.appoint.AppointSpecialistAty;
import com.daldedex.patient.ui.activity.specialist.ExamineAty;
import com.daldedex.patient.ui.base.BaseFragment;
import com.daldedex.patient.widegt.CustomTextView;

/**
 * The booking tab: an outpatient visit or a surgery with a specialist chosen next, or an exam. The
 * host hears of the booking (request 10, the kind as "type").
 */
public class AppointFrag extends BaseFragment {

    /**
     * Kept from createContentView so initData can find the rows; initData therefore has to run
     * after the view exists.
     */
    private View view;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_appoint, container, false);
        initToolbar("预约", view);
        return view;
    }

    @Override
    protected void initData() {
        book(R.id.ct_Outpatient, new Intent(getActivity(), AppointSpecialistAty.class).putExtra("type", "1"));
        book(R.id.ct_Surgery, new Intent(getActivity(), AppointSpecialistAty.class).putExtra("type", "2"));
        book(R.id.ct_Examine, new Intent(getActivity(), ExamineAty.class));
    }

    /**
     * The intent is built once per row and reused on every tap; it starts with request code 10
     * through the host activity, so the result goes back there.
     */
    private void book(int row, final Intent booking) {
        ((CustomTextView) view.findViewById(row)).setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void onTextViewClick() {
                navigateForResultViaActivity(booking, 10);
            }
        });
    }
}
