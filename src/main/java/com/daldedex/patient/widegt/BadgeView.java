/*
 * A white count label sized in dp that places itself over another view. setTargetView wraps the
 * target in a private FrameLayout subclass at the target's old index, with its old layout params,
 * and adds the badge on top; a target that is already wrapped reuses its frame. setBadgeCount sets
 * the text and hides the badge at zero or below. setColor and setBadgeMargin shape and place it
 * with FrameLayout params that match that frame.
 */
package com.daldedex.patient.widegt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red count in the corner of another view; a count of 0 hides it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(16));
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // Negative counts hide it too, and GONE takes no space in the frame.
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** Paints the badge red. */
    public void setColor() {
        GradientDrawable background = new GradientDrawable();
        // A radius of 8 dp is half the 16 dp height, which gives round ends.
        background.setCornerRadius(dp(8));
        background.setColor(Color.RED);
        setBackground(background);
    }

    /** Margins in dp from the target's top right corner. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        // The height is fixed at 16 dp to match the minimum width, so a one-digit count draws as a
        // circle; top and end gravity pin it to the target's top right corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16),
                Gravity.TOP | Gravity.END);
        params.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        setLayoutParams(params);
    }

    /** Shows the badge over target, which is put into a frame with it where it stands. */
    public void setTargetView(View target) {
        ViewParent current = getParent();
        // Detaching first lets a later call move the badge to another target.
        if (current instanceof ViewGroup) {
            ((ViewGroup) current).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // Checks for Frame rather than any FrameLayout, so a target already wrapped once is
        // reused, while a target that sits in an ordinary FrameLayout still gets wrapped.
        if (!(parent instanceof Frame)) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            Frame frame = new Frame(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The frame takes the target's old index and layout params, so the parent lays it out
            // where the target was, while the target now fills the frame's width.
            parent.addView(frame, index, params);
            parent = frame;
        }
        parent.addView(this);
    }

    /**
     * Converts dp to pixels with the display density: at density 2, 16 dp becomes 32 px, and the
     * cast drops any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The frame that holds a target and its badge. */
    private static class Frame extends FrameLayout {
        Frame(Context context) {
            super(context);
        }
    }
}
