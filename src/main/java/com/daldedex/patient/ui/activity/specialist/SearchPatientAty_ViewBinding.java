/*
 * Connects SearchPatientAty to its layout using ButterKnife helpers. It fills the list, empty-text
 * and search-field fields and routes the back and cancel image taps to clickBack and clickCancel.
 * unbind clears those fields and listeners so the activity's views are not held after teardown.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class SearchPatientAty_ViewBinding<T extends SearchPatientAty> implements Unbinder {
  protected T target;

  private View backView;

  private View cancelView;

  @UiThread
  public SearchPatientAty_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view has another type, so a
    // layout change shows up at bind time.
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.list_search, "field 'mSearchListView'", ListView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'mEmptyText'", TextView.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.edt_tool_search, "field 'mSearchEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_tool_back, "method 'clickBack'");
    backView = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tool_cancel, "method 'clickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchListView = null;
    target.mEmptyText = null;
    target.mSearchEdit = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
