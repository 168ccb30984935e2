/*
 * Extends the common ClearEditText so the screen can choose the clear icon. Whenever the base
 * class shows the icon and a drawable has been set, that drawable replaces the end compound
 * drawable and the other three are kept.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * The sportsbook's text field with a clear icon (the common one), whose icon the screen can set.
 */
public class ClearEditText extends com.dorrimex.android.common_ui.widgets.ClearEditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Setting the drawable does not redraw it; the icon changes at the next
     * setClearIconVisible(true).
     */
    public void setClearDrawable(Drawable drawable) {
        clearDrawable = drawable;
    }

    @Override
    public void setClearIconVisible(boolean visible) {
        super.setClearIconVisible(visible);
        if (visible && clearDrawable != null) {
            Drawable[] d = getCompoundDrawablesRelative();
            // The relative drawables come as start, top, end, bottom, so index 2 is the end slot.
            setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], clearDrawable, d[3]);
        }
    }
}
