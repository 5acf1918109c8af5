/*
 * Connects AddExamineAty's seven form views and its four clickable rows to a given root view. The
 * constructor resolves each id in source, checks its type and assigns it to the target field. It
 * then wires the patient, time, hospital and type rows to the single onViewClicked handler, which
 * branches on the clicked view's id. unbind nulls the fields, detaches the four listeners and can
 * run only once.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class AddExamineAty_ViewBinding<T extends AddExamineAty> implements Unbinder {
  protected T target;

  /**
   * Each row view is kept so unbind can remove the listener from the same object it was set on.
   */
  private View patientView;

  private View timeView;

  private View hospitalView;

  private View examineTypeView;

  @UiThread
  public AddExamineAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing from the layout or bound to a different
    // class; the quoted text names the field in that error.
    target.mPatient = Utils.findRequiredViewAsType(source, R.id.tv_Patient, "field 'mPatient'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.tv_Sex, "field 'mSex'", TextView.class);
    target.mIllnessName = Utils.findRequiredViewAsType(source, R.id.et_illnessName, "field 'mIllnessName'", EditText.class);
    target.mIllnessPlace = Utils.findRequiredViewAsType(source, R.id.et_illnessPlace, "field 'mIllnessPlace'", EditText.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_Time, "field 'mTime'", TextView.class);
    target.mHospital = Utils.findRequiredViewAsType(source, R.id.tv_Hospital, "field 'mHospital'", TextView.class);
    target.mExamineType = Utils.findRequiredViewAsType(source, R.id.tv_ExamineType, "field 'mExamineType'", TextView.class);
    // The local view variable is reused for each row; unbind uses the stored field, not this
    // variable.
    view = Utils.findRequiredView(source, R.id.ll_Patient, "method 'onViewClicked'");
    patientView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so one tap cannot open a screen or picker twice; each row passes itself so onViewClicked can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Time, "method 'onViewClicked'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Hospital, "method 'onViewClicked'");
    hospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ExamineType, "method 'onViewClicked'");
    examineTypeView = view;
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
    // this.target is cleared at the end, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPatient = null;
    target.mSex = null;
    target.mIllnessName = null;
    target.mIllnessPlace = null;
    target.mTime = null;
    target.mHospital = null;
    target.mExamineType = null;

    // Listeners are removed before the references are dropped, so the rows stop calling into the
    // activity.
    patientView.setOnClickListener(null);
    patientView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    hospitalView.setOnClickListener(null);
    hospitalView = null;
    examineTypeView.setOnClickListener(null);
    examineTypeView = null;

    this.target = null;
  }
}
