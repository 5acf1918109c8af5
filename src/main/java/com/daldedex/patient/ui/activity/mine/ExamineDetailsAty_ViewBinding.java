/*
 * Assigns ExamineDetailsAty's view fields from the inflated layout and clears them on unbind. The
 * constructor must run before the activity reads any of these fields, and each binding can be
 * unbound only once.
 */
package com.daldedex.patient.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.patient.R;
import com.daldedex.patient.widegt.CustomTextView;

/**
 * Generic over the activity type, so a subclass of ExamineDetailsAty can reuse this binding.
 */
public class ExamineDetailsAty_ViewBinding<T extends ExamineDetailsAty> implements Unbinder {
	protected T target;

	@UiThread
	public ExamineDetailsAty_ViewBinding(T target, View source) {
		this.target = target;

		// Required lookups: a missing id, or a view of another class, makes Utils throw with the
		// field name in the message.
		target.mPatient = Utils.findRequiredViewAsType(source, R.id.ct_Patient, "field 'mPatient'", CustomTextView.class);
		target.mHospital = Utils.findRequiredViewAsType(source, R.id.ct_Hospital, "field 'mHospital'", CustomTextView.class);
		target.mSpecialist = Utils.findRequiredViewAsType(source, R.id.ct_Specialist, "field 'mSpecialist'", CustomTextView.class);
		target.mSpecialistPhone = Utils.findRequiredViewAsType(source, R.id.ct_SpecialistPhone, "field 'mSpecialistPhone'", CustomTextView.class);
		target.mBillId = Utils.findRequiredViewAsType(source, R.id.ct_BillId, "field 'mBillId'", CustomTextView.class);
		target.mStatus = Utils.findRequiredViewAsType(source, R.id.ct_Status, "field 'mStatus'", CustomTextView.class);
		target.mObjName = Utils.findRequiredViewAsType(source, R.id.ct_ObjName, "field 'mObjName'", CustomTextView.class);
		target.mIllnessName = Utils.findRequiredViewAsType(source, R.id.ct_illnessName, "field 'mIllnessName'", CustomTextView.class);
		target.mIllnessPlace = Utils.findRequiredViewAsType(source, R.id.ct_illnessPlace, "field 'mIllnessPlace'", CustomTextView.class);
		target.mTime = Utils.findRequiredViewAsType(source, R.id.ct_Time, "field 'mTime'", CustomTextView.class);
		target.mPayTime = Utils.findRequiredViewAsType(source, R.id.ct_PayTime, "field 'mPayTime'", CustomTextView.class);
		target.mAppointCreat = Utils.findRequiredViewAsType(source, R.id.ct_AppointCreat, "field 'mAppointCreat'", CustomTextView.class);
		target.mPoid = Utils.findRequiredViewAsType(source, R.id.ct_Poid, "field 'mPoid'", CustomTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A repeated unbind finds the target already cleared and throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mPatient = null;
		target.mHospital = null;
		target.mSpecialist = null;
		target.mSpecialistPhone = null;
		target.mBillId = null;
		target.mStatus = null;
		target.mObjName = null;
		target.mIllnessName = null;
		target.mIllnessPlace = null;
		target.mTime = null;
		target.mPayTime = null;
		target.mAppointCreat = null;
		target.mPoid = null;

		// Nulling the target after the fields is what makes the next call fail the check above.
		this.target = null;
	}
}
