/*
 * Uses reflection to clear the input method manager's hold on a view whose activity is finishing.
 * It takes the Application, and on each call checks both the current and the next served view
 * fields.
 */
package com.daldedex.patient.entities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * The input method manager keeps the last focused view, and through it its activity, after that
 * activity has gone: this lets go of such a view.
 */
public class Leak {

    public static void fixFocusedViewLeak(Application application) {
        InputMethodManager manager = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (String name : new String[]{"mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(manager);
                // Only a view whose context is itself a finishing Activity is dropped; a view with
                // a wrapped context or a live activity is kept.
                if (view instanceof View && ((View) view).getContext() instanceof Activity
                        && ((Activity) ((View) view).getContext()).isFinishing()) {
                    field.set(manager, null);
                }
            } catch (Exception e) {
                // This Android version keeps no such field.
            }
        }
    }
}
