/*
 * Connects UserInfoAty's annotated fields and avatar click to the views under a given root. The
 * constructor looks up each id in source, checks its type, stores it in the target and wires
 * ll_avatar to clickAvatar. unbind reverses this by nulling those fields and detaching the
 * listener, and it may run only once.
 */
package com.daldedex.patient.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.daldedex.patient.R;
import com.daldedex.patient.widegt.CustomTextView;

public class UserInfoAty_ViewBinding<T extends UserInfoAty> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View avatarView;

  @UiThread
  public UserInfoAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the layout lacks the id or the
    // view has another class, so the layout and the fields must stay in step.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.ct_Phone, "field 'mPhone'", CustomTextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.ct_Name, "field 'mName'", CustomTextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.ct_Sex, "field 'mSex'", CustomTextView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.ct_Age, "field 'mAge'", CustomTextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.ct_Area, "field 'mArea'", CustomTextView.class);
    target.mHousingEstate = Utils.findRequiredViewAsType(source, R.id.ct_HousingEstate, "field 'mHousingEstate'", CustomTextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarImageView.class);
    target.mPFamily = Utils.findRequiredViewAsType(source, R.id.ct_PFamily, "field 'mPFamily'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'clickAvatar'");
    avatarView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAvatar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mName = null;
    target.mSex = null;
    target.mAge = null;
    target.mArea = null;
    target.mHousingEstate = null;
    target.mAvatar = null;
    target.mPFamily = null;

    avatarView.setOnClickListener(null);
    avatarView = null;

    this.target = null;
  }
}
