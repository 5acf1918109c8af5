/*
 * Binds CaseDetailsAty's annotated fields and click handlers to views under the given root, and
 * releases them on unbind. The constructor looks up each required view by id and stores it in the
 * target's fields. It also attaches click listeners: both the heart icon and its label call
 * clickHeart, and tv_Compile calls clickCompile. The clickable views are kept so unbind can detach
 * their listeners, and unbind may run only once.
 */
package com.daldedex.patient.ui.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class CaseDetailsAty_ViewBinding<T extends CaseDetailsAty> implements Unbinder {
  protected T target;

  private View heartView;

  private View heartTextView;

  private View compileView;

  @UiThread
  public CaseDetailsAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_heart, "field 'mHeart' and method 'clickHeart'");
    target.mHeart = Utils.castView(view, R.id.iv_heart, "field 'mHeart'", ImageView.class);
    heartView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so one
    // tap triggers one add or remove.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeart();
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_CaseDetails, "field 'mWebView'", WebView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.click_Img, "field 'mImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_heart, "method 'clickHeart'");
    heartTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Compile, "method 'clickCompile'");
    compileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCompile();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeart = null;
    target.mWebView = null;
    target.mImage = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    heartView.setOnClickListener(null);
    heartView = null;
    heartTextView.setOnClickListener(null);
    heartTextView = null;
    compileView.setOnClickListener(null);
    compileView = null;

    this.target = null;
  }
}
