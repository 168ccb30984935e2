package com.elnetia.android.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Forwards each call straight to the wrapped ViewGroup, so its index rules and exceptions apply
 * unchanged.
 */
public class ViewContainer {

    private ViewGroup container;

    public ViewContainer(ViewGroup container) {
        this.container = container;
    }

    public void addView(View child) {
        container.addView(child);
    }

    public void addViewAt(View child, int index) {
        container.addView(child, index);
    }

    public View getChildAt(int index) {
        return container.getChildAt(index);
    }

    public int getChildCount() {
        return container.getChildCount();
    }

    public int indexOfChild(View child) {
        return container.indexOfChild(child);
    }

    /**
     * Uses GONE, not INVISIBLE, so the container also gives up its layout space.
     */
    public void hide() {
        container.setVisibility(View.GONE);
    }

    public void removeView(View child) {
        container.removeView(child);
    }

    public void removeAllViews() {
        container.removeAllViews();
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }
}
