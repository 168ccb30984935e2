/*
 * Zooms the image with a pinch. Each scale step clamps the total scale to between 1 and 4, applies
 * only that step's ratio to a zoom matrix around the fingers' focus, and sets the image matrix to
 * the fitted matrix followed by the zoom. The fitted matrix copies FIT_CENTER, so at scale 1 the
 * image sits as it did before the first pinch.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that a pinch zooms (from its fitted size up to four times) around the fingers.
 * contextForDialog is the screen that shows it.
 */
public class ZoomImageView extends AppCompatImageView {
    public Context contextForDialog;

    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                // The step's ratio against the current total. Example: scale 3 with a gesture
                // factor of 1.5 clamps to 4, so factor is 4/3.
                float factor = next / scale;
                scale = next;
                // Back at 1 the zoom becomes identity, so leftover translation from earlier focus
                // points does not stay.
                if (scale == 1f) {
                    zoom.reset();
                } else {
                    zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                setScaleType(ScaleType.MATRIX);
                // The fitted matrix is rebuilt on each step from the view's current size.
                Matrix m = new Matrix(getFittedMatrix());
                m.postConcat(zoom);
                setImageMatrix(m);
                return true;
            }
        });
    }

    /** The matrix that fits the image in the view, as FIT_CENTER shows it. */
    private Matrix getFittedMatrix() {
        Matrix m = new Matrix();
        // Without a drawable, or before the view is measured, the identity matrix is returned.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return m;
        }
        float w = getDrawable().getIntrinsicWidth(), h = getDrawable().getIntrinsicHeight();
        // Example: a 1000x500 view and a 200x200 image give s = min(5, 2.5) = 2.5, a 500x500
        // image, shifted by (250, 0).
        float s = Math.min(getWidth() / w, getHeight() / h);
        m.setScale(s, s);
        m.postTranslate((getWidth() - w * s) / 2f, (getHeight() - h * s) / 2f);
        return m;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the later events of each gesture coming, and the parent's own touch
        // handling is never called.
        return true;
    }
}
