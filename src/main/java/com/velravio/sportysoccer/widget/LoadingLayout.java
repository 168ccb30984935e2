/*
 * An overlay layout that absorbs clicks while shown and is toggled with show and hide.
 */
package com.velravio.sportysoccer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LoadingLayout extends RelativeLayout {

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Swallow clicks so they don't reach the views underneath
        setOnClickListener(v -> {

        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE keeps the overlay's space in the layout, unlike GONE. While hidden, it also stops
     * receiving the clicks it otherwise absorbs.
     */
    public void hide() {
        setVisibility(INVISIBLE);
    }
}
