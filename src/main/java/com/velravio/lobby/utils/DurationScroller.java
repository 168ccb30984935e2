/*
 * Scroller that scales the duration of every five-argument scroll by a settable factor.
 */
package com.velravio.lobby.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class DurationScroller extends Scroller {
    public double scrollDurationFactor = 1.0;

    public final void setScrollDurationFactor(double factor) {
        this.scrollDurationFactor = factor;
    }

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // For example, a factor of 2.0 turns 250 ms into 500 ms, and the cast truncates any
        // fraction.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
    }
}
