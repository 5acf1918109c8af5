/*
 * Connects the health record screen's views to the fields of PatientHealthRecordAty, and sends
 * clicks on five row containers to its onViewClicked method. The constructor looks up every view
 * by id. It fails at once if one is missing or has the wrong type, and it keeps the clickable
 * views. unbind clears the same fields and detaches the listeners. It may run only once per
 * binding.
 */
package com.daldedex.patient.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class PatientHealthRecordAty_ViewBinding<T extends PatientHealthRecordAty> implements Unbinder {
  /**
   * Holds the activity until unbind. After unbind it is null, and a second unbind throws.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewBloodType;

  private View viewFormerly;

  private View viewFamily;

  private View viewFormerlyTitle;

  private View viewFamilyTitle;

  @UiThread
  public PatientHealthRecordAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an EditText. The string names the field in
    // that error message.
    target.mStature = Utils.findRequiredViewAsType(source, R.id.et_Stature, "field 'mStature'", EditText.class);
    target.mWeight = Utils.findRequiredViewAsType(source, R.id.et_Weight, "field 'mWeight'", EditText.class);
    target.mBloodType = Utils.findRequiredViewAsType(source, R.id.tv_BloodType, "field 'mBloodType'", TextView.class);
    target.mHeartRate = Utils.findRequiredViewAsType(source, R.id.et_HeartRate, "field 'mHeartRate'", EditText.class);
    target.mLowTension = Utils.findRequiredViewAsType(source, R.id.et_LowTension, "field 'mLowTension'", EditText.class);
    target.mHighPressure = Utils.findRequiredViewAsType(source, R.id.et_HighPressure, "field 'mHighPressure'", EditText.class);
    target.mBloodGlucose = Utils.findRequiredViewAsType(source, R.id.et_BloodGlucose, "field 'mBloodGlucose'", EditText.class);
    target.mFormerly = Utils.findRequiredViewAsType(source, R.id.et_Formerly, "field 'mFormerly'", EditText.class);
    target.mFamily = Utils.findRequiredViewAsType(source, R.id.et_Family, "field 'mFamily'", EditText.class);
    target.mTvFamily = Utils.findRequiredViewAsType(source, R.id.tv_Family, "field 'mTvFamily'", TextView.class);
    target.mTvFormerly = Utils.findRequiredViewAsType(source, R.id.tv_Formerly, "field 'mTvFormerly'", TextView.class);
    target.mRvX = Utils.findRequiredViewAsType(source, R.id.rv_X, "field 'mRvX'", RecyclerView.class);
    target.mRvTest = Utils.findRequiredViewAsType(source, R.id.rv_Test, "field 'mRvTest'", RecyclerView.class);
    target.mRvElse = Utils.findRequiredViewAsType(source, R.id.rv_Else, "field 'mRvElse'", RecyclerView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.down_Scroll, "field 'mScroll'", NestedScrollView.class);
    target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mRightArrow'", ImageView.class);
    target.mRightArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow2, "field 'mRightArrow2'", ImageView.class);
    // Click targets are looked up without a type check, since only setOnClickListener is needed.
    view = Utils.findRequiredView(source, R.id.ll_BloodType, "method 'onViewClicked'");
    viewBloodType = view;
    // The debouncing listener drops a repeat click that arrives before its reset has run. A quick
    // double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five rows go through the one onViewClicked method, which switches on the view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Formerly, "method 'onViewClicked'");
    viewFormerly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Family, "method 'onViewClicked'");
    viewFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Formerly_Title, "method 'onViewClicked'");
    viewFormerlyTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Family_Title, "method 'onViewClicked'");
    viewFamilyTitle = view;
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
    // Guards against a second unbind, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields means code that reaches a view after unbind gets null rather than a view
    // that is gone.
    target.mStature = null;
    target.mWeight = null;
    target.mBloodType = null;
    target.mHeartRate = null;
    target.mLowTension = null;
    target.mHighPressure = null;
    target.mBloodGlucose = null;
    target.mFormerly = null;
    target.mFamily = null;
    target.mTvFamily = null;
    target.mTvFormerly = null;
    target.mRvX = null;
    target.mRvTest = null;
    target.mRvElse = null;
    target.mScroll = null;
    target.mRightArrow = null;
    target.mRightArrow2 = null;

    // Removing the listeners drops the references the anonymous listeners hold to the activity.
    viewBloodType.setOnClickListener(null);
    viewBloodType = null;
    viewFormerly.setOnClickListener(null);
    viewFormerly = null;
    viewFamily.setOnClickListener(null);
    viewFamily = null;
    viewFormerlyTitle.setOnClickListener(null);
    viewFormerlyTitle = null;
    viewFamilyTitle.setOnClickListener(null);
    viewFamilyTitle = null;

    // Cleared last, so the guard above fails on any later call.
    this.target = null;
  }
}
