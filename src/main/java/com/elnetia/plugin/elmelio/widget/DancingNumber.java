package com.elnetia.plugin.elmelio.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A number that counts from its old value to a new one, shown with a format such as "%1$01.2f".
 */
public class DancingNumber extends AppCompatTextView {
    private float value;
    private ValueAnimator animator;

    public DancingNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts up or down to the value in half a second. */
    public void animateTo(float target, String format) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(value, target);
        animator.setDuration(500);
        animator.addUpdateListener(a -> show((float) a.getAnimatedValue(), format));
        animator.start();
        value = target;
    }

    public void setTextImmediately(float target, String format) {
        if (animator != null) {
            animator.cancel();
        }
        value = target;
        show(target, format);
    }

    private void show(float number, String format) {
        setText(String.format(Locale.US, format, number));
    }
}
