/*
 * Fills the seven CustomTextView rows of PatientDetailsAty from the inflated layout, matching each
 * layout id to its field. Both activity modes depend on this, since the listeners and hideRightIv
 * calls in initData touch these fields. unbind sets all seven fields back to null and can succeed
 * only once.
 */
package com.daldedex.patient.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.patient.R;
import com.daldedex.patient.widegt.CustomTextView;

public class PatientDetailsAty_ViewBinding<T extends PatientDetailsAty> implements Unbinder {
    protected T target;

    @UiThread
    public PatientDetailsAty_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws at once, naming the field, if its id is missing or has another view
        // type.
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.ct_Phone, "field 'mPhone'", CustomTextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.ct_Name, "field 'mName'", CustomTextView.class);
        target.mSex = Utils.findRequiredViewAsType(source, R.id.ct_Sex, "field 'mSex'", CustomTextView.class);
        target.mAge = Utils.findRequiredViewAsType(source, R.id.ct_Age, "field 'mAge'", CustomTextView.class);
        target.mArea = Utils.findRequiredViewAsType(source, R.id.ct_Area, "field 'mArea'", CustomTextView.class);
        // The health row is bound like the rest even though only some modes give it a listener.
        target.mHealth = Utils.findRequiredViewAsType(source, R.id.ct_Health, "field 'mHealth'", CustomTextView.class);
        target.mHousingEstate = Utils.findRequiredViewAsType(source, R.id.ct_HousingEstate, "field 'mHousingEstate'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reached on a repeat unbind, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhone = null;
        target.mName = null;
        target.mSex = null;
        target.mAge = null;
        target.mArea = null;
        target.mHealth = null;
        target.mHousingEstate = null;

        // Cleared after the fields, which lets the check above detect a second call.
        this.target = null;
    }
}
