/*
 * Binds RetrievePassWordAty's phone, password, code-label and verification fields to views in the
 * source view. Taps on the code label and retrieve button are routed to clickCode and
 * clickRetrieve through debounced listeners. unbind nulls the fields, detaches both listeners and
 * clears target, so calling it twice throws.
 */
package com.daldedex.patient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class RetrievePassWordAty_ViewBinding<T extends RetrievePassWordAty> implements Unbinder {
  protected T target;

  private View viewCode;

  private View viewRetrieve;

  @UiThread
  public RetrievePassWordAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_Phone, "field 'mPhone'", EditText.class);
    target.mPassWord = Utils.findRequiredViewAsType(source, R.id.et_PassWord, "field 'mPassWord'", EditText.class);
    // tv_Code is both a field and a click source, so it is fetched once, cast to TextView and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_Code, "field 'mCode' and method 'clickCode'");
    target.mCode = Utils.castView(view, R.id.tv_Code, "field 'mCode'", TextView.class);
    viewCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCode();
      }
    });
    target.mVerification = Utils.findRequiredViewAsType(source, R.id.et_Register_Verification, "field 'mVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_retrieve, "method 'clickRetrieve'");
    viewRetrieve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRetrieve();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mPassWord = null;
    target.mCode = null;
    target.mVerification = null;

    // Listeners are cleared before the views are dropped, because they capture target.
    viewCode.setOnClickListener(null);
    viewCode = null;
    viewRetrieve.setOnClickListener(null);
    viewRetrieve = null;

    this.target = null;
  }
}
