/*
 * Binds the RecyclerView of an ExamineAty layout to its mRv field and clears it again on unbind.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class ExamineAty_ViewBinding<T extends ExamineAty> implements Unbinder {
  protected T target;

  @UiThread
  public ExamineAty_ViewBinding(T target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;

    this.target = null;
  }
}
