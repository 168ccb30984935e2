package com.elnetia.plugin.yyg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * The goods detail's scroll view: the fading view (the top bar) turns opaque as the header (the
 * fading-height view) scrolls out of sight. A nested scroll view, so the lists inside it lay out all their rows.
 */
public class DetailScrollView extends NestedScrollView {
    private View fadingView;
    private View fadingHeightView;

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFadingView(View view) {
        fadingView = view;
    }

    public void setFadingHeightView(View view) {
        fadingHeightView = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (fadingView != null && fadingHeightView != null && fadingHeightView.getHeight() > 0) {
            fadingView.setAlpha(Math.min(1f, Math.max(0f, t / (float) fadingHeightView.getHeight())));
        }
    }
}
