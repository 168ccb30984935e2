/*
 * Builds a vertical, centred column in code: a spinner, a main text and a smaller description
 * line, on a fixed background colour. setLoading swaps the main text for the spinner and switches
 * clicking off; the description keeps the visibility set by setDescTextVisible.
 */
package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button with a progress spinner and a second, smaller line under its text (a deposit's reward,
 * for one). While loading it shows the spinner and takes no clicks.
 */
public class CustomProgressButton extends LinearLayout {
    private final TextView textView;
    private final TextView descView;
    private final ProgressBar progressBar;
    /**
     * Mirrors the last setLoading call; the view's own visibility is not read back.
     */
    private boolean loading;

    public CustomProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF1B5E20);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        descView = new TextView(context);
        descView.setTextColor(0xFFFFFFFF);
        // The single-argument setTextSize uses sp, so the line scales with the user's font size.
        descView.setTextSize(11);
        descView.setVisibility(View.GONE);
        // Sizes here are pixels, so the spinner is 48 by 48 px on any screen density.
        addView(progressBar, new LayoutParams(48, 48));
        addView(textView);
        addView(descView);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    /**
     * Returns the description's text, not the view.
     */
    public CharSequence getDescView() {
        return descView.getText();
    }

    public void setDescView(CharSequence desc) {
        descView.setText(desc);
    }

    public boolean isDescTextVisible() {
        return descView.getVisibility() == View.VISIBLE;
    }

    public void setDescTextVisible(boolean visible) {
        descView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setVisibility(loading ? View.GONE : View.VISIBLE);
        // Any setLoading call sets clickable, and setLoading(false) makes the row clickable even
        // without a listener; a click listener set while loading makes it clickable again, since
        // setOnClickListener does so.
        setClickable(!loading);
    }
}
