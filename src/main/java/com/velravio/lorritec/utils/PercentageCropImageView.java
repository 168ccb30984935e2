/*
 * Builds its own scaling matrix so the drawable covers the whole padded area of the view.
 * updateImageMatrix computes the matrix, and setFrame, setImageDrawable and setImageResource run
 * it again after a resize or a new image. The matrix is only applied when the scale type is
 * MATRIX, so the view must be set to that type for the crop to show.
 */
package com.velravio.lorritec.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class PercentageCropImageView extends ImageView {

    public PercentageCropImageView(Context context) {
        super(context);
    }

    public PercentageCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentageCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Scales the drawable to cover the view, centred horizontally and aligned to the top.
    public final void updateImageMatrix() {
        float scale;
        float dx = 0, dy = 0;
        // Other scale types are left to ImageView's own handling.
        if (getScaleType() == ScaleType.MATRIX) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int dwidth = drawable.getIntrinsicWidth();
                int dheight = drawable.getIntrinsicHeight();

                Matrix matrix = new Matrix();

                int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
                int vheight = getHeight() - getPaddingTop() - getPaddingBottom();

                // This cross-multiplied aspect check is true when the drawable is relatively wider
                // than the view. In that case the height is matched and the extra width is split
                // evenly on both sides. For example, a 200x100 image in a 100x100 view scales by
                // 1.0 and shifts by -50.
                if (dwidth * vheight > vwidth * dheight) {
                    scale = (float) vheight / (float) dheight;
                    dx = (vwidth - dwidth * scale) * 0.5f;
                } else {
                    scale = (float) vwidth / (float) dwidth;
                    dy = (vheight - dheight * scale) * 0.f;
                }

                matrix.setScale(scale, scale);
                // Adding 0.5 before the int cast rounds non-negative offsets to whole pixels.
                matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

                setImageMatrix(matrix);
            }
        }
    }

    public void redraw() {
        // Re-setting the drawable forces it to be drawn again
        Drawable d = getDrawable();
        if (d != null) {
            setImageDrawable(null);
            setImageDrawable(d);
        }
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        // The matrix is recomputed only after the frame is set, because it reads the new width and
        // height.
        boolean changed = super.setFrame(l, t, r, b);
        updateImageMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateImageMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateImageMatrix();
    }
}
