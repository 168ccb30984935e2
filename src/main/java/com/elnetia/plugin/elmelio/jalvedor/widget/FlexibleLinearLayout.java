/*
 * Measures a list and a footer against a height taken from the static
 * NestedScrollView2.measureSpec instead of its own height spec. The footer is measured first and
 * the list second. The layout then picks one of three cases. If both fit, the list stretches to
 * fill the space above the footer. Otherwise the list keeps its own height or is capped at the
 * full height so it scrolls.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import pritador.nestedscrolling.NestedScrollView2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public class FlexibleLinearLayout extends LinearLayout {

    private RecyclerView recyclerView;

    private RelativeLayout footer;

    public FlexibleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The casts below need exactly two children in XML order: a RecyclerView first, then a
        // RelativeLayout. A different type or order throws ClassCastException.
        if (getChildCount() != 2) {
            throw new RuntimeException("Must have exactly one child");
        }

        recyclerView = (RecyclerView) getChildAt(0);
        footer = (RelativeLayout) getChildAt(1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the available height comes from the shared spec of NestedScrollView2, not from heightMeasureSpec
        int maxHeight = View.MeasureSpec.getSize(NestedScrollView2.measureSpec);

        // measure footer
        footer.measure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        int footerHeight = footer.getMeasuredHeight();

        // measure the contents
        recyclerView.measure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        int contentHeight = recyclerView.getMeasuredHeight();

        int sumHeight = contentHeight + footerHeight;

        if (sumHeight <= maxHeight) {
            // everything fits: the list fills the space above the footer
            recyclerView.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(maxHeight - footerHeight, View.MeasureSpec.EXACTLY));
            footer.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(footerHeight, View.MeasureSpec.EXACTLY));
        } else {
            // Content shorter than the space but taller together with the footer keeps its natural
            // height. Content that fills the whole height is pinned to maxHeight, so the total
            // becomes maxHeight plus the footer.
            if (contentHeight < maxHeight && sumHeight > maxHeight) {
                // keep the content height; the total may exceed the available height
                recyclerView.measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.AT_MOST));
            } else {
                // enable scrolling
                recyclerView.measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY));
            }
        }

        // In the two overflow cases the footer keeps its first AT_MOST measurement, and the
        // reported height can exceed maxHeight.
        setMeasuredDimension(
                View.MeasureSpec.getSize(widthMeasureSpec),
                recyclerView.getMeasuredHeight() + footerHeight
        );
    }
}
