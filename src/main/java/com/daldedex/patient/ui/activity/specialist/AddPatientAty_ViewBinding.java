/*
 * Binds an AddPatientAty layout to the activity's fields and routes three row clicks to its
 * onViewClicked, then undoes all of it on unbind. The constructor looks up six input and text
 * views by id. It keeps the three clickable rows in its own fields, because unbind needs them
 * again to detach their listeners.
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

public class AddPatientAty_ViewBinding<T extends AddPatientAty> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener. The area, year and sex rows all call the same
   * target method, which tells them apart by view id.
   */
  private View viewArea;

  private View viewYear;

  private View viewSex;

  @UiThread
  public AddPatientAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_Phone, "field 'mPhone'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_Name, "field 'mName'", EditText.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.tv_Sex, "field 'mSex'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.tv_Area, "field 'mArea'", TextView.class);
    target.mYear = Utils.findRequiredViewAsType(source, R.id.tv_Year, "field 'mYear'", TextView.class);
    target.mHousingEstate = Utils.findRequiredViewAsType(source, R.id.et_HousingEstate, "field 'mHousingEstate'", EditText.class);
    // A required lookup fails at bind time when the layout lacks this id, instead of leaving a row
    // that breaks later on click.
    view = Utils.findRequiredView(source, R.id.ll_Area, "method 'onViewClicked'");
    viewArea = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread moves on, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Year, "method 'onViewClicked'");
    viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Sex, "method 'onViewClicked'");
    viewSex = view;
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
    // Because target is nulled at the end, a second unbind hits this guard and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mName = null;
    target.mSex = null;
    target.mArea = null;
    target.mYear = null;
    target.mHousingEstate = null;

    viewArea.setOnClickListener(null);
    viewArea = null;
    viewYear.setOnClickListener(null);
    viewYear = null;
    viewSex.setOnClickListener(null);
    viewSex = null;

    this.target = null;
  }
}
