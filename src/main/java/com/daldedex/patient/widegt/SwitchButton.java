/*
 * A SwitchCompat with only the code and XML constructors and no behaviour of its own.
 */
package com.daldedex.patient.widegt;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * The on/off switch of the login screen (shows or hides the password).
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
