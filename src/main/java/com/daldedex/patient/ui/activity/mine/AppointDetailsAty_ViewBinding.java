/*
 * Connects AppointDetailsAty's view fields to the inflated layout and later disconnects them. The
 * constructor looks up each id under the source view and assigns the view to the matching field of
 * the target, so those fields can be used only after binding. unbind sets them all back to null
 * and drops the target reference.
 */
package com.daldedex.patient.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.patient.R;
import com.daldedex.patient.widegt.CustomTextView;

/**
 * Generic over the activity type, so a subclass of AppointDetailsAty can be bound by the same
 * code.
 */
public class AppointDetailsAty_ViewBinding<T extends AppointDetailsAty> implements Unbinder {
	protected T target;

	@UiThread
	public AppointDetailsAty_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup is required. If the id is missing or the view is not of the given class,
		// Butter Knife's Utils throws, and the message includes the quoted field name.
		target.mPatient = Utils.findRequiredViewAsType(source, R.id.ct_Patient, "field 'mPatient'", CustomTextView.class);
		target.mHospital = Utils.findRequiredViewAsType(source, R.id.ct_Hospital, "field 'mHospital'", CustomTextView.class);
		target.mSpecialist = Utils.findRequiredViewAsType(source, R.id.ct_Specialist, "field 'mSpecialist'", CustomTextView.class);
		target.mTime = Utils.findRequiredViewAsType(source, R.id.ct_Time, "field 'mTime'", CustomTextView.class);
		target.mAppointMan = Utils.findRequiredViewAsType(source, R.id.ct_AppointMan, "field 'mAppointMan'", CustomTextView.class);
		target.mAppointPhone = Utils.findRequiredViewAsType(source, R.id.ct_AppointPhone, "field 'mAppointPhone'", CustomTextView.class);
		target.mBillId = Utils.findRequiredViewAsType(source, R.id.ct_BillId, "field 'mBillId'", CustomTextView.class);
		target.mStatus = Utils.findRequiredViewAsType(source, R.id.ct_Status, "field 'mStatus'", CustomTextView.class);
		target.mIllnessName = Utils.findRequiredViewAsType(source, R.id.ct_illnessName, "field 'mIllnessName'", CustomTextView.class);
		target.mIllnessPlace = Utils.findRequiredViewAsType(source, R.id.ct_illnessPlace, "field 'mIllnessPlace'", CustomTextView.class);
		target.mPayTime = Utils.findRequiredViewAsType(source, R.id.ct_PayTime, "field 'mPayTime'", CustomTextView.class);
		target.mAppointCreat = Utils.findRequiredViewAsType(source, R.id.ct_AppointCreat, "field 'mAppointCreat'", CustomTextView.class);
		target.mPoid = Utils.findRequiredViewAsType(source, R.id.ct_Poid, "field 'mPoid'", CustomTextView.class);
		target.mIllnessDescribe = Utils.findRequiredViewAsType(source, R.id.tv_Describe, "field 'mIllnessDescribe'", TextView.class);
		target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
		target.mScroll = Utils.findRequiredViewAsType(source, R.id.down_Scroll, "field 'mScroll'", NestedScrollView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws, so each binding can be cleared
		// only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mPatient = null;
		target.mHospital = null;
		target.mSpecialist = null;
		target.mTime = null;
		target.mAppointMan = null;
		target.mAppointPhone = null;
		target.mBillId = null;
		target.mStatus = null;
		target.mIllnessName = null;
		target.mIllnessPlace = null;
		target.mPayTime = null;
		target.mAppointCreat = null;
		target.mPoid = null;
		target.mIllnessDescribe = null;
		target.mRv = null;
		target.mScroll = null;

		// Dropping the target last is what makes the repeated-call check above work.
		this.target = null;
	}
}
