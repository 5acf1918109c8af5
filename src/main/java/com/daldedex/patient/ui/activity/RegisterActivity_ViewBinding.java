/*
 * Binds RegisterActivity's input fields, code label and register button to views in the source
 * view, and connects the code label, register button, agreement checkbox and agreement link to
 * their handlers. Clicks go through debounced listeners. The checkbox uses a plain checked-change
 * listener, so every toggle reaches clickChecked. unbind undoes all of it and throws if called
 * after the bindings are cleared.
 */
package com.daldedex.patient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View viewCode;

  private View viewRegister;

  /**
   * Kept as a View but always cast to CompoundButton when its listener is set or cleared, so
   * cb_agreement must be a CompoundButton in the layout.
   */
  private View viewAgreementCheck;

  private View viewAgreement;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_Phone, "field 'mPhone'", EditText.class);
    target.mVerification = Utils.findRequiredViewAsType(source, R.id.et_Register_Verification, "field 'mVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_Code, "field 'mCode' and method 'clickCode'");
    target.mCode = Utils.castView(view, R.id.tv_Code, "field 'mCode'", TextView.class);
    viewCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCode();
      }
    });
    target.mPassWord = Utils.findRequiredViewAsType(source, R.id.et_PassWord, "field 'mPassWord'", EditText.class);
    // btn_Register is both the mRegister field and the onViewClicked source, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.btn_Register, "field 'mRegister' and method 'onViewClicked'");
    target.mRegister = Utils.castView(view, R.id.btn_Register, "field 'mRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // A missing id fails here while binding; a view that is not a CompoundButton fails on the cast
    // just after.
    view = Utils.findRequiredView(source, R.id.cb_agreement, "method 'clickChecked'");
    viewAgreementCheck = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.clickChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Agreement, "method 'clickAgreement'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAgreement();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mVerification = null;
    target.mCode = null;
    target.mPassWord = null;
    target.mRegister = null;

    // Each view's listener is removed before its reference is dropped. The agreement checkbox
    // needs a cast because its listener is a checked-change listener, not a click listener.
    viewCode.setOnClickListener(null);
    viewCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    ((CompoundButton) viewAgreementCheck).setOnCheckedChangeListener(null);
    viewAgreementCheck = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;

    this.target = null;
  }
}
