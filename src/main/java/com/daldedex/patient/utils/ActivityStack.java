/*
 * Keeps one process-wide list of live activities, in the order add was called, so that other code
 * can finish them all at once or ask whether a screen of some class is open. The list changes only
 * through add, remove and finishAll; nothing here registers an activity on its own.
 */
package com.daldedex.patient.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, oldest first.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        // Iterates over a copy, so that a remove on this list during the loop cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * @param className the class name or its end, such as "ui.activity.HXMainActivity"
     */
    public boolean contains(String className) {
        for (Activity activity : activities) {
            // Matching is by suffix, so a short name also matches any class whose full name ends
            // the same way; pass enough of the package to pick out one class.
            if (activity.getClass().getName().endsWith(className)) {
                return true;
            }
        }
        return false;
    }
}
