/*
 * Binds the RecyclerView (rv) and SwipeRefreshLayout (swipeLayout) of a MineNotify into its
 * fields. unbind clears them and the target, so a second unbind throws IllegalStateException.
 */
package com.daldedex.patient.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class MineNotify_ViewBinding<T extends MineNotify> implements Unbinder {
  protected T target;

  @UiThread
  public MineNotify_ViewBinding(T target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // Both ids must exist in the layout, otherwise the constructor throws.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
