/*
 * Connects LoginActivity's input fields, password switch and code image to views found in a source
 * view, and routes taps on the code image, retrieve-password link, register link and login button
 * to the activity's click methods through debounced listeners. The constructor must run on the UI
 * thread once the layout exists. unbind then clears the same fields and listeners, and a second
 * unbind throws because target is already null.
 */
package com.daldedex.patient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.patient.R;
import com.daldedex.patient.widegt.SwitchButton;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Activity that receives the views and callbacks. It is set to null by unbind, and that null is
   * how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept so unbind can detach their listeners. Without this, the views would
   * keep referencing target through the anonymous listeners after unbinding.
   */
  private View viewCode;

  private View viewRetrievePassword;

  private View viewRegister;

  private View viewLogin;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with its description string if the id is missing from source or has the
    // wrong type. A layout change therefore surfaces at binding time rather than later as a null
    // field.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.et_LUserName, "field 'mUserName'", EditText.class);
    target.mPassWord = Utils.findRequiredViewAsType(source, R.id.et_LPassWord, "field 'mPassWord'", EditText.class);
    target.mVerification = Utils.findRequiredViewAsType(source, R.id.et_Verification, "field 'mVerification'", EditText.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sw_pass, "field 'mSwitch'", SwitchButton.class);
    // iv_code is looked up once and used twice: it is cast into mCode and given the clickCode
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'mCode' and method 'clickCode'");
    target.mCode = Utils.castView(view, R.id.iv_code, "field 'mCode'", ImageView.class);
    viewCode = view;
    // Debounced listener: repeated taps in quick succession are ignored, so clickCode is not
    // triggered twice in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.RetrievePassword, "method 'clickRetrievePassWord'");
    viewRetrievePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRetrievePassWord();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Register, "method 'clickRegister'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Login, "method 'clickLogin'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogin();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; target doubles as the bound/unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserName = null;
    target.mPassWord = null;
    target.mVerification = null;
    target.mSwitch = null;
    target.mCode = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // capture target.
    viewCode.setOnClickListener(null);
    viewCode = null;
    viewRetrievePassword.setOnClickListener(null);
    viewRetrievePassword = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;

    this.target = null;
  }
}
