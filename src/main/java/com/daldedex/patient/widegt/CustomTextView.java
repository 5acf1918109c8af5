/*
 * A horizontal form row built in code: a left label, a right-aligned value that takes the
 * remaining width, and an arrow image. The two texts come from the leftText and rightText XML
 * attributes. A click anywhere on the row calls the registered OnTextViewClickListener. Only the
 * constructor with attributes exists.
 */
package com.daldedex.patient.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldedex.patient.R;

/**
 * A row of a form: a label (leftText), the value on the right (rightText) and an arrow. A tap on
 * the row reaches the listener.
 */
public class CustomTextView extends LinearLayout {

    /**
     * Because this is a class whose method has an empty body, callers override onTextViewClick,
     * and the base version does nothing.
     */
    public static class OnTextViewClickListener {
        public void onTextViewClick() {
        }
    }

    private final TextView rightTv;
    private final ImageView rightIv;
    private OnTextViewClickListener listener;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        TextView leftTv = new TextView(context);
        rightTv = new TextView(context);
        rightTv.setGravity(Gravity.END);
        rightIv = new ImageView(context);
        rightIv.setImageResource(R.mipmap.ic_right_arrow);
        addView(leftTv);
        // Width 0 with weight 1 makes the value fill all the space between the label and the
        // arrow, which pushes the arrow to the end.
        addView(rightTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightIv);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // An attribute that is not set gives null, which shows as empty text.
        leftTv.setText(a.getString(R.styleable.CustomTextView_leftText));
        rightTv.setText(a.getString(R.styleable.CustomTextView_rightText));
        // recycle hands the array back, so it must not be read after this line.
        a.recycle();

        // Forwarding uses the row's own click listener, so calling setOnClickListener on this view
        // replaces the forwarding.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTextViewClick();
                }
            }
        });
    }

    /**
     * @param icon shown instead of the arrow; null keeps the arrow
     */
    public void setRightTv(String text, Drawable icon) {
        rightTv.setText(text);
        // Null keeps whatever image is there now, whether the arrow or an icon set earlier.
        if (icon != null) {
            rightIv.setImageDrawable(icon);
        }
    }

    public String getRightTv() {
        return rightTv.getText().toString();
    }

    /**
     * GONE also removes the arrow's space, so the value can reach the padding.
     */
    public void hideRightIv() {
        rightIv.setVisibility(GONE);
    }

    public void setOnTextViewClickListener(OnTextViewClickListener listener) {
        this.listener = listener;
    }
}
