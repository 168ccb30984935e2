/*
 * Covers its area with one centered spinner that is never hidden on its own; showLoading and
 * hideLoading switch only the whole cover.
 */
package com.elnetia.plugin.yyg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A spinner over the list while its first page loads. */
public class LoadingViewNew extends FrameLayout {

    /**
     * The only constructor takes attributes, so the view is inflated from layout XML.
     */
    public LoadingViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }
}
