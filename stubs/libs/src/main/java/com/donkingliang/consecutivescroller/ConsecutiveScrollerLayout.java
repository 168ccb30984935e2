// Stand-in for ConsecutiveScroller (com.donkingliang.consecutivescroller): small replacement written for this project, not the library's code.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * Stacks its children vertically at their full content height and scrolls them together as one
 * page (drag and fling), so lists inside it scroll along with the views above and below them.
 */
public class ConsecutiveScrollerLayout extends LinearLayout {
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private int contentHeight;
    private float downY;
    private float lastY;
    private boolean dragging;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // children get all the height their content needs; this view keeps the height it is given
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Unlike the library's layout, which keeps a scrolling child such as a RecyclerView no
        // taller than itself and scrolls that child's content in turn, this stub measures every
        // child with no height limit, so a list inside is laid out to the full height of all its
        // rows.
        contentHeight = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(contentHeight, heightMeasureSpec));
    }

    private int maxScrollY() {
        return Math.max(0, contentHeight - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxScrollY())));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - event.getY();
                if (!dragging && Math.abs(dy) > touchSlop && canScrollVertically(dy > 0 ? 1 : -1)) {
                    dragging = true;
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) (lastY - event.getY()));
                lastY = event.getY();
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, maxScrollY());
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
