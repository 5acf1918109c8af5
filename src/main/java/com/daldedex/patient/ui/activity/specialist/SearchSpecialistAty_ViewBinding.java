/*
 * Connects SearchSpecialistAty to its layout using ButterKnife helpers. It fills the search field
 * and results list and sends taps on the back text and search icon to onViewClicked. unbind undoes
 * all of it.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class SearchSpecialistAty_ViewBinding<T extends SearchSpecialistAty> implements Unbinder {
  protected T target;

  private View leftBackView;

  private View searchView;

  @UiThread
  public SearchSpecialistAty_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_Search, "field 'mEtSearch'", EditText.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_Search, "field 'mRvSearch'", RecyclerView.class);
    View view;
    // Both views share onViewClicked and pass the tapped view, so its id switch decides between
    // closing and searching.
    view = Utils.findRequiredView(source, R.id.tv_LeftBack, "method 'onViewClicked'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_Search, "method 'onViewClicked'");
    searchView = view;
    // The debouncing listener drops a repeated tap arriving before the first is handled, which
    // keeps one icon press from sending two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSearch = null;
    target.mRvSearch = null;

    // Listeners are removed before the references are nulled.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
