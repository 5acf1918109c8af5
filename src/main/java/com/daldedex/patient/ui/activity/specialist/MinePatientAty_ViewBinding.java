/*
 * Connects MinePatientAty to its layout using ButterKnife helpers. It fills the rvContacts field
 * and sends taps on ll_search to onViewClicked, and unbind reverses all of it.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class MinePatientAty_ViewBinding<T extends MinePatientAty> implements Unbinder {
  protected T target;

  private View llSearchView;

  @UiThread
  public MinePatientAty_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails with an exception if the layout lacks rv_contacts or it is not a RecyclerView.
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchView = view;
    // The debouncing listener discards a repeated tap that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContacts = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;

    this.target = null;
  }
}
