package com.elnetia.android.brimetix.astropay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Wraps a scrollable child placed inside a ViewPager2 that scrolls the same way, so a drag goes
 * to the child while it can still scroll in that direction, and to the pager after that.
 */
public class NestedScrollableHost extends FrameLayout {
    private final int touchSlop;
    private float initialX;
    private float initialY;

    public NestedScrollableHost(Context context) {
        this(context, null);
    }

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private ViewPager2 parentViewPager() {
        View v = this;
        while (v.getParent() instanceof View) {
            v = (View) v.getParent();
            if (v instanceof ViewPager2) {
                return (ViewPager2) v;
            }
        }
        return null;
    }

    private boolean canChildScroll(int orientation, float delta) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return false;
        }
        int direction = (int) -Math.signum(delta);
        return orientation == ViewPager2.ORIENTATION_HORIZONTAL
                ? child.canScrollHorizontally(direction)
                : child.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        handleInterceptTouchEvent(e);
        return super.onInterceptTouchEvent(e);
    }

    private void handleInterceptTouchEvent(MotionEvent e) {
        ViewPager2 pager = parentViewPager();
        if (pager == null) {
            return;
        }
        int orientation = pager.getOrientation();
        // Nothing to do when the child cannot scroll the pager's way at all.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = e.getX();
            initialY = e.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - initialX;
            float dy = e.getY() - initialY;
            boolean isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
            float scaledDx = Math.abs(dx) * (isHorizontal ? 0.5f : 1f);
            float scaledDy = Math.abs(dy) * (isHorizontal ? 1f : 0.5f);
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isHorizontal == (scaledDy > scaledDx)) {
                    // Drag across the pager's direction: let all parents take it.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Drag along the pager's direction: the child keeps it while it can scroll.
                    getParent().requestDisallowInterceptTouchEvent(canChildScroll(orientation, isHorizontal ? dx : dy));
                }
            }
        }
    }
}
