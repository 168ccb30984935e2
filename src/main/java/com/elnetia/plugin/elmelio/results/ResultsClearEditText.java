/*
 * ClearEditText that drops focus and hides its cursor when Back reaches it before the keyboard
 * does.
 */
package com.elnetia.plugin.elmelio.results;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.elnetia.plugin.elmelio.widget.ClearEditText;

public class ResultsClearEditText extends ClearEditText {

    public ResultsClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResultsClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The action is not checked, so both press and release run this branch, and the event is
        // still passed on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.clearFocus();
            this.setCursorVisible(false);
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
