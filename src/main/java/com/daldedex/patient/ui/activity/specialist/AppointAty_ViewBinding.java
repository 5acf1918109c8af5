/*
 * Binds an AppointAty layout to the activity's fields and sends clicks on the hospital, patient,
 * description and time rows to its onViewClicked. The constructor looks up nine views plus the
 * hospital row by id. Each clickable row is kept in a field so unbind can detach its listener, and
 * unbind also nulls every bound field on the activity. After unbind clears the target, calling it
 * again throws.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class AppointAty_ViewBinding<T extends AppointAty> implements Unbinder {
  protected T target;

  /**
   * The four row fields exist only for unbind. All rows share one target method, which switches on
   * view id.
   */
  private View viewHospital;

  private View viewPatient;

  private View viewDescribe;

  private View viewAppointTime;

  @UiThread
  public AppointAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time with the field name in the message when the id is
    // missing or has the wrong type.
    target.mPatient = Utils.findRequiredViewAsType(source, R.id.tv_Patient, "field 'mPatient'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.tv_Sex, "field 'mSex'", TextView.class);
    target.mSpecialist = Utils.findRequiredViewAsType(source, R.id.tv_Specialist, "field 'mSpecialist'", TextView.class);
    target.mAppointTime = Utils.findRequiredViewAsType(source, R.id.tv_appointTime, "field 'mAppointTime'", TextView.class);
    target.mHospital = Utils.findRequiredViewAsType(source, R.id.tv_Hospital, "field 'mHospital'", TextView.class);
    target.mIllnessName = Utils.findRequiredViewAsType(source, R.id.et_illnessName, "field 'mIllnessName'", EditText.class);
    target.mIllnessPlace = Utils.findRequiredViewAsType(source, R.id.et_illnessPlace, "field 'mIllnessPlace'", EditText.class);
    target.mDescribe = Utils.findRequiredViewAsType(source, R.id.et_Describe, "field 'mDescribe'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // The hospital row is both a bound field and a click target, so one lookup serves both and the
    // message names both uses.
    view = Utils.findRequiredView(source, R.id.ll_Hospital, "field 'mHospitalLayout' and method 'onViewClicked'");
    // The cast checks that the view found is a LinearLayout, since the activity hides this row by
    // field for type "1".
    target.mHospitalLayout = Utils.castView(view, R.id.ll_Hospital, "field 'mHospitalLayout'", LinearLayout.class);
    viewHospital = view;
    // Debouncing drops repeat clicks that arrive before the main thread moves on, so one tap opens
    // one sheet or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Patient, "method 'onViewClicked'");
    viewPatient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Describe, "method 'onViewClicked'");
    viewDescribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appointTime, "method 'onViewClicked'");
    viewAppointTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPatient = null;
    target.mSex = null;
    target.mSpecialist = null;
    target.mAppointTime = null;
    target.mHospital = null;
    target.mIllnessName = null;
    target.mIllnessPlace = null;
    target.mDescribe = null;
    target.mRv = null;
    target.mHospitalLayout = null;

    // Removing the listeners stops the views from keeping references to the activity after unbind.
    viewHospital.setOnClickListener(null);
    viewHospital = null;
    viewPatient.setOnClickListener(null);
    viewPatient = null;
    viewDescribe.setOnClickListener(null);
    viewDescribe = null;
    viewAppointTime.setOnClickListener(null);
    viewAppointTime = null;

    this.target = null;
  }
}
