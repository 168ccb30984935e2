/*
 * Image view that measures normally, then replaces its height with its measured width times a
 * ratio set at runtime.
 */
package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose height follows its width by the given ratio (height / width); 0 keeps the
 * normal measuring.
 */
public class AspectRatioImageView extends AppCompatImageView {

    private float aspectRatio;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a positive ratio the height comes from the width measured in this pass and ignores
        // the height spec: width 300 with ratio 0.5 gives 150, and Math.round turns 100.5 into
        // 101.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width * aspectRatio));
        }
    }
}
