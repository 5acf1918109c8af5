/*
 * Fills the three password EditText fields of ModPassWordAty from the inflated layout by id.
 * unbind clears them again and rejects a second call with IllegalStateException.
 */
package com.daldedex.patient.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.patient.R;

public class ModPassWordAty_ViewBinding<T extends ModPassWordAty> implements Unbinder {
    protected T target;

    @UiThread
    public ModPassWordAty_ViewBinding(T target, View source) {
        this.target = target;

        // Fails immediately if the layout lacks this id or the view is not an EditText.
        target.mOriginal = Utils.findRequiredViewAsType(source, R.id.et_Original, "field 'mOriginal'", EditText.class);
        target.mNew = Utils.findRequiredViewAsType(source, R.id.et_New, "field 'mNew'", EditText.class);
        target.mAffirm = Utils.findRequiredViewAsType(source, R.id.et_Affirm, "field 'mAffirm'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mOriginal = null;
        target.mNew = null;
        target.mAffirm = null;

        // Nulled after the fields, so a repeat unbind finds null and throws.
        this.target = null;
    }
}
