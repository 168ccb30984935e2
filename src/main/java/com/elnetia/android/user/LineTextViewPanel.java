/*
 * The panel builds its three children in code: the left label read once from android:text, the
 * right value aligned to the end, and a status label centred horizontally and hidden. Every setter
 * writes to the right value or the status label. showVerifiedStatus and showUnverifiedStatus make
 * the status visible with their text, and clearStatus empties and hides it again.
 */
package com.elnetia.android.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;

/**
 * A row of the Me tab and the settings pages: a label on the left (the layout's android:text)
 * and a value on the right.
 */
public class LineTextViewPanel extends Hilt_LineTextViewPanel {
    private final TextView rightText;
    private final TextView statusText;

    public LineTextViewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView leftText = new TextView(context);
        // Only android.R.attr.text is requested, so index 0 is that attribute; a layout without
        // android:text leaves the label empty. recycle() returns the TypedArray and must follow
        // the read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        leftText.setText(a.getText(0));
        a.recycle();
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        left.addRule(RelativeLayout.ALIGN_PARENT_START);
        addView(leftText, left);
        rightText = new TextView(context);
        // Gravity END right-aligns the text inside the view, on top of the view itself being
        // placed at the parent's end.
        rightText.setGravity(Gravity.END);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(rightText, right);
        statusText = new TextView(context);
        statusText.setId(generateViewId());
        statusText.setVisibility(GONE);
        LayoutParams status = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        status.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(statusText, status);
    }

    public void setRightText(int resId) {
        rightText.setText(resId);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    public void setRightColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextVisibility(int visibility) {
        rightText.setVisibility(visibility);
    }

    /** The right text with its weight; the status label takes the given visibility. */
    public void setStatusText(CharSequence text, boolean bold, int statusVisibility) {
        // The text goes to the right view, not the status label; only the status label's
        // visibility changes.
        rightText.setText(text);
        rightText.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        statusText.setVisibility(statusVisibility);
    }

    public void showVerifiedStatus() {
        statusText.setText(R.string.p02_line_status_verified);
        statusText.setVisibility(VISIBLE);
    }

    public void showUnverifiedStatus() {
        statusText.setText(R.string.p02_line_status_unverified);
        statusText.setVisibility(VISIBLE);
    }

    public void clearStatus() {
        statusText.setText(null);
        statusText.setVisibility(GONE);
    }
}
