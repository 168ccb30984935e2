/*
 * Lets the pager page as usual while watching each touch for a swipe past the edges. The finger's
 * x at touch down is stored, and on release the distance is compared with the system touch slop. A
 * left swipe on the last page or a right swipe on the first calls the listener, and the touch is
 * still passed to the pager.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/** A pager that tells its listener when the user swipes on past the last or before the first page. */
public class CustomViewPager extends ViewPager {

    public interface OnSwipeOutListener {
        void onSwipeOutNext();

        void onSwipeOutPrevious();
    }

    /**
     * Stays null until set; while null no swipe-out is reported.
     */
    private OnSwipeOutListener swipeOutListener;
    private float downX;
    private final int touchSlop;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        swipeOutListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here too because a child can take the down event, in which case
            // onTouchEvent may see only the later moves and the release.
            downX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && swipeOutListener != null && getAdapter() != null) {
            // Negative dx means the finger moved left, toward the next page; with a slop of 8, a
            // down at 300 and an up at 200 give -100, which counts.
            float dx = ev.getX() - downX;
            // With an empty adapter last is -1, so only onSwipeOutPrevious can fire, since the
            // current item is then 0.
            int last = getAdapter().getCount() - 1;
            if (dx < -touchSlop && getCurrentItem() == last) {
                swipeOutListener.onSwipeOutNext();
            } else if (dx > touchSlop && getCurrentItem() == 0) {
                swipeOutListener.onSwipeOutPrevious();
            }
        }
        return super.onTouchEvent(ev);
    }
}
