/*
 * Reports a downward swipe on the card to one registered MotionDetector, and lets other code fire
 * the same callback directly through notifyMotionDetected. The press position is saved on touch
 * down and compared with the position on release or cancel.
 */
package com.elnetia.plugin.galvetra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.cardview.widget.CardView;

public class CustomCardView extends CardView {

    private MotionDetector motionDetector;

    private float touchDownX;
    private float touchDownY;

    public CustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void notifyMotionDetected() {
        if (motionDetector != null) {
            motionDetector.onMotionDetected();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = motionEvent.getX();
                touchDownY = motionEvent.getY();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float diffX = motionEvent.getX() - touchDownX;
                float diffY = motionEvent.getY() - touchDownY;

                // nearly vertical downward swipe
                if (Math.abs(diffX) <= 25.0f && diffY > 50.0f && motionDetector != null) {
                    motionDetector.onMotionDetected();
                }
                break;
            }
        }

        // Returning true claims every gesture that reaches this view, so the ACTION_UP after an
        // ACTION_DOWN keeps arriving here.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Never intercepts, so child views get touches first and the swipe check only sees
        // gestures no child consumes.
        return false;
    }

    public void setMotionDetector(MotionDetector motionDetector) {
        this.motionDetector = motionDetector;
    }

    public interface MotionDetector {
        void onMotionDetected();
    }
}
