/*
 * Builds a bottom popup of booking choices in code, with one text row for each service the
 * specialist's outtype allows, and reports taps and closing to one listener. Each call to show
 * makes a new window and keeps only the latest one in window, which dismiss closes. The window is
 * focusable, so a tap outside or the back key closes it and onDismiss fires.
 */
package com.daldedex.patient.utils.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The booking choice under a specialist's page: 门诊, 手术 and 检查, as many of them as the
 * specialist offers.
 */
public class PopupHelper {

    /** A specialist whose outtype is n offers the first n of these. */
    private static final String[] CHOICES = {"门诊", "手术", "检查"};

    public interface Listener {
        void onDismiss();

        /**
         * @param position 1 门诊, 2 手术, 3 检查
         */
        void onItemSelected(int position);
    }

    private final Activity activity;
    /**
     * Read when an event fires, not when show runs, so a listener set after show still takes
     * effect.
     */
    private Listener listener;
    private PopupWindow window;

    public PopupHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(View anchor, String outtype) {
        int offered;
        try {
            // An outtype of "2" offers 门诊 and 手术, "5" is capped at all three, and zero or a
            // negative number offers no rows at all.
            offered = Math.min(CHOICES.length, Integer.parseInt(outtype));
        } catch (NumberFormatException e) {
            // Text that is not a number, null included, offers all three choices.
            offered = CHOICES.length;
        }
        LinearLayout choices = new LinearLayout(activity);
        choices.setOrientation(LinearLayout.VERTICAL);
        choices.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < offered; i++) {
            // Numbering starts at 1 to match the positions in the Listener.
            final int position = i + 1;
            TextView choice = new TextView(activity);
            choice.setText(CHOICES[i]);
            choice.setTextSize(16);
            choice.setGravity(Gravity.CENTER);
            choice.setPadding(0, 32, 0, 32);
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The popup stays open after a pick unless the listener calls dismiss.
                        listener.onItemSelected(position);
                    }
                }
            });
            choices.addView(choice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        window = new PopupWindow(choices, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Sets a background so that taps outside the focusable window close it.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        // Does nothing before show or when the window is already closed.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
