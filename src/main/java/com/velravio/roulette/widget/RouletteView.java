package com.velravio.roulette.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.velravio.sglibrary.R;

/** The wheel: its ring turns and stops with the drawn number under the ball. */
public class RouletteView extends FrameLayout {
    /** The numbers round the ring, clockwise from the top; red and black take turns after the 0. */
    static final int[] WHEEL = {0, 1, 2, 3, 4, 5, 6, 8, 7, 10, 9, 12, 11};

    public RouletteView(Context context) {
        super(context);
    }

    public RouletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the ring three times and on to the number, then runs the action. */
    public void animateTo(int number, Runnable end) {
        View ring = findViewById(R.id.ring);
        int slot = 0;
        for (int i = 0; i < WHEEL.length; i++) if (WHEEL[i] == number) slot = i;
        float to = 3 * 360f - slot * 360f / WHEEL.length;
        ring.setRotation(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ring, View.ROTATION, 0, to);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        });
        animator.start();
    }
}
