/*
 * Binds the title, content and time TextViews of a MineNotifyDetailsAty from the root view into
 * mTitle, mContent and mTime. Binding fails if any id is missing or is not a TextView. unbind
 * clears those fields and the target, and throws if called again.
 */
package com.daldedex.patient.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class MineNotifyDetailsAty_ViewBinding<T extends MineNotifyDetailsAty> implements Unbinder {
  protected T target;

  @UiThread
  public MineNotifyDetailsAty_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_Content, "field 'mContent'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_Time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already cleared everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mContent = null;
    target.mTime = null;

    this.target = null;
  }
}
