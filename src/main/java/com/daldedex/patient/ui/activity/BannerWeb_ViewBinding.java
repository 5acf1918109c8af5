/*
 * Binds and clears BannerWeb's WebView field. The constructor looks up the view with id wb in the
 * source view and fails if it is missing or is not a WebView, while unbind sets the field back to
 * null. unbind may run only once, because it nulls the target and a second call then throws
 * IllegalStateException.
 */
package com.daldedex.patient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class BannerWeb_ViewBinding<T extends BannerWeb> implements Unbinder {
  protected T target;

  @UiThread
  public BannerWeb_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}
