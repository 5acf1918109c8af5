/*
 * Fills HisShareAty's four annotated view fields from the given root by id, and clears them on
 * unbind. Each lookup throws if the view is missing or has the wrong type, so a layout that lacks
 * one of these ids fails at bind time rather than later. There are no click bindings, so unbind
 * only nulls the fields and the target.
 */
package com.daldedex.patient.ui.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class HisShareAty_ViewBinding<T extends HisShareAty> implements Unbinder {
  protected T target;

  @UiThread
  public HisShareAty_ViewBinding(T target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.ll_Search, "field 'mSearch'", LinearLayout.class);
    target.mSelect = Utils.findRequiredViewAsType(source, R.id.ll_Select, "field 'mSelect'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;
    target.mSwipeRefreshLayout = null;
    target.mSearch = null;
    target.mSelect = null;

    this.target = null;
  }
}
