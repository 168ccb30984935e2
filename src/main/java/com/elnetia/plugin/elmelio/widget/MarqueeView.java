package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import marquee.MarqueeAdapter;

/**
 * A one-line strip of item views that scrolls by itself, at the pace of its injected adapter:
 * direction 1 moves the items to the right, 2 to the left. A strip whose items fit does not move.
 */
public class MarqueeView extends Hilt_MarqueeView {
    /** Set by the view component when the view is made. */
    public MarqueeAdapter marqueeAdapter;

    private final LinearLayout itemContainer;
    private int scrollDirection = 2;
    private int itemViewMarginLeft;
    private String logPrefix = "";
    private boolean scrolling;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                return;
            }
            int range = itemContainer.getWidth() - getWidth();
            if (range > 0) {
                int step = marqueeAdapter.getStepPx();
                int x = scrollDirection == 2 ? getScrollX() + step : getScrollX() - step;
                // At the end of the strip the items start over from the other end.
                if (x > range) {
                    x = 0;
                } else if (x < 0) {
                    x = range;
                }
                scrollTo(x, 0);
            }
            postDelayed(this, marqueeAdapter.getStepDelayMillis());
        }
    };

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setScrollDirection(int direction) {
        scrollDirection = direction;
    }

    /** The space left of every item after the first. */
    public void setItemViewMarginLeft(int marginLeft) {
        itemViewMarginLeft = marginLeft;
    }

    public void setLogPrefix(String logPrefix) {
        this.logPrefix = logPrefix;
    }

    public void addItemView(View itemView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (itemContainer.getChildCount() > 0) {
            lp.leftMargin = itemViewMarginLeft;
        }
        itemContainer.addView(itemView, lp);
    }

    public void removeAllItems() {
        itemContainer.removeAllViews();
        scrollTo(0, 0);
    }

    public void startScroll() {
        if (scrolling) {
            return;
        }
        scrolling = true;
        Log.d("MarqueeView", logPrefix + " start, items: " + itemContainer.getChildCount());
        postDelayed(scrollStep, marqueeAdapter.getStepDelayMillis());
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(scrollStep);
    }

    /** Stops the strip and drops its items. */
    public void release() {
        stopScroll();
        removeAllItems();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            postDelayed(scrollStep, marqueeAdapter.getStepDelayMillis());
        }
    }

    /** The usual pace: two pixels every frame. */
    public static class DefaultMarqueeAdapter implements MarqueeAdapter {
        @Override
        public int getStepPx() {
            return 2;
        }

        @Override
        public long getStepDelayMillis() {
            return 16L;
        }
    }
}
