package com.daldedex.patient.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.daldedex.patient.R;
import com.daldedex.patient.widegt.CustomTextView;

public class MineFrag_ViewBinding<T extends MineFrag> implements Unbinder {
  protected T target;

  private View userInfoView;

  @UiThread
  public MineFrag_ViewBinding(final T target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_avatar, "field 'mAvatar'", AvatarImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_mine_Name, "field 'mName'", TextView.class);
    target.mHospital = Utils.findRequiredViewAsType(source, R.id.tv_mine_hospital, "field 'mHospital'", TextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.tv_mine_Position, "field 'mPosition'", TextView.class);
    target.mAppointment = Utils.findRequiredViewAsType(source, R.id.ct_mine_appointment, "field 'mAppointment'", CustomTextView.class);
    target.mInform = Utils.findRequiredViewAsType(source, R.id.ct_mine_inform, "field 'mInform'", CustomTextView.class);
    target.mPractice = Utils.findRequiredViewAsType(source, R.id.ct_mine_practice, "field 'mPractice'", CustomTextView.class);
    target.mPatient = Utils.findRequiredViewAsType(source, R.id.ct_mine_Patient, "field 'mPatient'", CustomTextView.class);
    target.mContactUs = Utils.findRequiredViewAsType(source, R.id.ct_mine_contact_us, "field 'mContactUs'", CustomTextView.class);
    target.mProblemFeedback = Utils.findRequiredViewAsType(source, R.id.ct_mine_problem_feedback, "field 'mProblemFeedback'", CustomTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_userInfo, "method 'onViewClicked'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatar = null;
    target.mName = null;
    target.mHospital = null;
    target.mPosition = null;
    target.mAppointment = null;
    target.mInform = null;
    target.mPractice = null;
    target.mPatient = null;
    target.mContactUs = null;
    target.mProblemFeedback = null;

    userInfoView.setOnClickListener(null);
    userInfoView = null;

    this.target = null;
  }
}
