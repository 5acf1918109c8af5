/*
 * ButterKnife binding for SpecialistDetailsAty: the constructor looks up each required view by id,
 * assigns the activity's fields, and attaches debounced click listeners. Those listeners call the
 * two onViewClicked overloads. unbind undoes all of this once.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class SpecialistDetailsAty_ViewBinding<T extends SpecialistDetailsAty> implements Unbinder {
  protected T target;

  private View viewHisShare;

  private View viewAppointment;

  private View viewChat;

  @UiThread
  public SpecialistDetailsAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, this fails, and the quoted text names
    // the field in the error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_SpecialList, "field 'mWebView'", WebView.class);
    target.mBlack = Utils.findRequiredViewAsType(source, R.id.ll_Black, "field 'mBlack'", LinearLayout.class);
    target.mllShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mllShare'", LinearLayout.class);
    target.mllChat = Utils.findRequiredViewAsType(source, R.id.ll_Chart, "field 'mllChat'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_his_share, "method 'onViewClicked'");
    viewHisShare = view;
    // ll_his_share and ll_appointment both go to onViewClicked(View), which switches on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appointment, "method 'onViewClicked'");
    viewAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Chat, "method 'onViewClicked'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // tv_Chat goes to the no-argument overload, which opens the chat.
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mBlack = null;
    target.mllShare = null;
    target.mllChat = null;

    // Listeners and view references are cleared so the views no longer hold the activity.
    viewHisShare.setOnClickListener(null);
    viewHisShare = null;
    viewAppointment.setOnClickListener(null);
    viewAppointment = null;
    viewChat.setOnClickListener(null);
    viewChat = null;

    this.target = null;
  }
}
