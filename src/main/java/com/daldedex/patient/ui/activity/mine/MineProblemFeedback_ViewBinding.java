/*
 * Binds the feedback EditText of a MineProblemFeedback and wires two click targets through
 * debouncing listeners: ll_Content calls clickContent and btn_Submit calls clickSubmit.
 * contentView and submitView are kept so that unbind can detach their listeners before clearing
 * mContent and the target. A second unbind throws IllegalStateException.
 */
package com.daldedex.patient.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class MineProblemFeedback_ViewBinding<T extends MineProblemFeedback> implements Unbinder {
  protected T target;

  private View contentView;

  private View submitView;

  @UiThread
  public MineProblemFeedback_ViewBinding(final T target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_Content, "field 'mContent'", EditText.class);
    contentView = Utils.findRequiredView(source, R.id.ll_Content, "method 'clickContent'");
    contentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContent();
      }
    });
    submitView = Utils.findRequiredView(source, R.id.btn_Submit, "method 'clickSubmit'");
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // handled, which limits duplicate submits from a quick double tap.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContent = null;

    // Detaching the listeners stops the anonymous classes from holding the activity after unbind.
    contentView.setOnClickListener(null);
    contentView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
