/*
 * Binds the search EditText and the result RecyclerView of a MineFamilyDoctor, and wires the
 * iv_Search view to call clickSearch. searchView is kept so that unbind can remove its listener as
 * well as clearing the fields. unbind may run only once.
 */
package com.daldedex.patient.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class MineFamilyDoctor_ViewBinding<T extends MineFamilyDoctor> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public MineFamilyDoctor_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_Search, "field 'mSearch'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRv'", RecyclerView.class);
    searchView = Utils.findRequiredView(source, R.id.iv_Search, "method 'clickSearch'");
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // handled, so one quick double tap starts one search.
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearch = null;
    target.mRv = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
