/*
 * Shows a green arrow image button that points up or down and greys its tint when marked
 * unavailable. The direction is read once in the constructor from a styled boolean attribute. This
 * class sets the tinted image only in setStateAvailable, so callers must call it at least once
 * before the arrow appears.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import app.util.DrawableTint;

import com.elnetia.android.gp.R;

public class ArrowButton extends AppCompatImageButton {

    /**
     * Fixed after construction; it only chooses between the up and down drawables.
     */
    private boolean arrowUp;
    /**
     * Only the tint color depends on this flag; it does not change whether the view is enabled or
     * clickable.
     */
    private boolean available = true;

    public ArrowButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArrowButton);
        // Index 0 is the first attribute of R.styleable.ArrowButton. The arrow points down when
        // it is absent.
        arrowUp = typedArray.getBoolean(0, false);
        // Recycling returns the TypedArray to the shared pool, so no attribute may be read from it
        // after this line.
        typedArray.recycle();
    }

    public boolean isStateAvailable() {
        return available;
    }

    public void setStateAvailable(boolean available) {
        this.available = available;
        // Builds a new tinted drawable on every call, even when the flag has not changed.
        setImageDrawable(DrawableTint.tintResource(getContext(),
                arrowUp ? R.drawable.spr_ic_arrow_drop_up_green_24dp :
                        R.drawable.spr_ic_arrow_drop_down_green_24dp,
                ContextCompat.getColor(getContext(), available ? R.color.brand_secondary :
                        R.color.brand_secondary_disable)));
    }
}
