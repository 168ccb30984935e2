/*
 * Shows a label plus an amount and, when asked to animate, counts from the last amount it was
 * given to the new one over 500 ms, showing two decimals while counting and the caller's own
 * string once done. Each setter first cancels any running count through stop(), so at most one
 * animator runs.
 */
package com.elnetia.plugin.elmelio.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * A label followed by an amount, which counts to a new amount in half a second when asked to
 * animate; or a plain text in its place.
 */
public class DancingNumber2 extends AppCompatTextView {
    private ValueAnimator animator;
    /**
     * The amount the next count starts from. It is set to the target when a count starts, so an
     * interrupted count makes the next one start from that target rather than from the number on
     * screen.
     */
    private float shown;

    public DancingNumber2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlainText(CharSequence text) {
        stop();
        setText(text);
    }

    public void setAmount(String label, String amount, boolean animate) {
        setNumberText(label, amount, animate);
    }

    public void setNumberText(String label, String number, boolean animate) {
        stop();
        // Commas are dropped before parsing, so "1,234.50" becomes 1234.5. A string BigDecimal
        // can't read throws NumberFormatException here.
        float target = new BigDecimal(number.replace(",", "")).floatValue();
        if (!animate) {
            shown = target;
            setText(label + number);
            return;
        }
        animator = ValueAnimator.ofFloat(shown, target);
        animator.setDuration(500);
        animator.addUpdateListener(a -> setText(label + String.format(Locale.US, "%.2f", (float) a.getAnimatedValue())));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                // While counting the text is "%.2f" without grouping (1234.50); the end puts back
                // the caller's string (1,234.50). A cancel also reaches this listener.
                setText(label + number);
            }
        });
        shown = target;
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
