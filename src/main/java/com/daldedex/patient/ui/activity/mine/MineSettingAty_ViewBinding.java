/*
 * Looks up each settings row in MineSettingAty by its layout id and stores it in the matching
 * field. unbind nulls those fields and may run only once per binding.
 */
package com.daldedex.patient.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldedex.patient.R;
import com.daldedex.patient.widegt.CustomTextView;

public class MineSettingAty_ViewBinding<T extends MineSettingAty> implements Unbinder {
    protected T target;

    @UiThread
    public MineSettingAty_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a CustomTextView, and the message names
        // the field.
        target.ctQuit = Utils.findRequiredViewAsType(source, R.id.ct_quit, "field 'ctQuit'", CustomTextView.class);
        target.mCache = Utils.findRequiredViewAsType(source, R.id.ct_cache, "field 'mCache'", CustomTextView.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.ct_version, "field 'mVersion'", CustomTextView.class);
        target.mAbout = Utils.findRequiredViewAsType(source, R.id.ct_about, "field 'mAbout'", CustomTextView.class);
        target.mModPass = Utils.findRequiredViewAsType(source, R.id.ct_modPass, "field 'mModPass'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call lands here, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ctQuit = null;
        target.mCache = null;
        target.mVersion = null;
        target.mAbout = null;
        target.mModPass = null;

        // Cleared last, so the null check above can catch any later call.
        this.target = null;
    }
}
