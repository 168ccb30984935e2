package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The Instant Virtuals screens' loading cover (its progress view is lottie_view in iwqk_layout_loading). */
public class LoadingLayout extends FrameLayout {
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
