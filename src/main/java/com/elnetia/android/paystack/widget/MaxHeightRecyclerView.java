/*
 * RecyclerView that caps its own height. The cap comes from a layout attribute or from
 * setMaxHeight, in pixels, and at measure time it replaces the parent's height spec with an
 * AT_MOST limit.
 */
package com.elnetia.android.paystack.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import styles.StyleableAttrs;

public class MaxHeightRecyclerView extends RecyclerView {

    @SuppressWarnings("FieldCanBeLocal")
    private int maxHeight;

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // When the attribute is absent, getLayoutDimension falls back to the field's current
        // value, which is 0 during construction. match_parent or wrap_content come back negative,
        // so both leave the height uncapped.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.maxHeightRecyclerView);
        // index 0 is the max height attribute
        maxHeight = typedArray.getLayoutDimension(0, maxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // For example, a cap of 600 measures the list at up to 600px. The parent's own height spec
        // is dropped whatever it offered.
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes onMeasure run again with the new cap.
        requestLayout();
    }
}
