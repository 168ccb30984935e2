package com.elnetia.android.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A row of the Me tab and the settings pages: a label on the left (the layout's android:text)
 * and a value on the right.
 */
public class LineTextViewPanel extends Hilt_LineTextViewPanel {
    private final TextView rightText;

    public LineTextViewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView leftText = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        leftText.setText(a.getText(0));
        a.recycle();
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        left.addRule(RelativeLayout.ALIGN_PARENT_START);
        addView(leftText, left);
        rightText = new TextView(context);
        rightText.setGravity(Gravity.END);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(rightText, right);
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
}
