/*
 * After normal measuring, the height is replaced by the measured width times aspectRatio,
 * truncated to an int. Example: width 300 and ratio 0.5625 give 168.75, so 168. A ratio of 0 or
 * below keeps the measured height.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image whose height is its width times the aspect ratio set (0: as measured). */
public class AspectRatioImageView extends AppCompatImageView {
    private float aspectRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // A new ratio takes effect only at the next measure, so a layout is requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * aspectRatio));
        }
    }
}
