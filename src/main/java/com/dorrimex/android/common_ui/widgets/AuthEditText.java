/*
 * A ClearEditText variant that, on each focus change, records the focus flag, shows the clear icon
 * only while focused with non-empty text, and reports the gain or loss of focus to FocusHelper.
 */
package com.dorrimex.android.common_ui.widgets;

import uiutil.FocusHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AuthEditText extends ClearEditText {
    public AuthEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
            FocusHelper.onFocusGained(this);
        } else {
            setClearIconVisible(false);
            FocusHelper.onFocusLost(this);
        }
    }

    public AuthEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
