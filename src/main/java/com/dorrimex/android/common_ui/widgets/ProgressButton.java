/*
 * A clickable row holding a text label and a progress bar that switches between normal and loading
 * states. It stores the caller's text and click listener apart from what is shown. While loading
 * it shows the loading text, detaches the listener and is not clickable, and when loading ends it
 * restores the stored text and listener. The setters update stored values at any time but change
 * the visible views only in the matching state.
 */
package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import commonres.DrawableRes;
import commonres.LayoutRes;
import commonres.StringRes;
import commonres.ViewIdRes;

/**
 * Progress button view
 *
 */
public class ProgressButton extends LinearLayout {
    private CharSequence loadingText;
    private String text;
    private boolean loading;
    private OnClickListener clickListener;

    public final TextView textView;
    public final ProgressBar progressBar;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), LayoutRes.view_progress_button, this);
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = findViewById(ViewIdRes.progress_text);
        progressBar = findViewById(ViewIdRes.progress_bar);
        setBackgroundResource(DrawableRes.bg_progress_button);

        // Default loading label from resources; setLoadingText replaces it.
        loadingText = getResources().getText(StringRes.loading);
    }

    public void setCustomViewEnable(boolean enable) {
        setActivated(enable);
        setClickable(enable);
    }

    public void setLoading(boolean loading) {
        // Repeating the current state does nothing, so views and listeners are not reapplied.
        if (this.loading == loading) return;

        this.loading = loading;
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            textView.setText(loadingText);
            super.setOnClickListener(null);
            // This must follow the listener call, because View.setOnClickListener marks the view
            // clickable again.
            setClickable(false);
            setActivated(true);
        } else {
            setActivated(false);
            progressBar.setVisibility(View.GONE);
            textView.setText(text);
            // View.setOnClickListener also makes the view clickable again, even when the stored
            // listener is null.
            super.setOnClickListener(clickListener);
        }
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
        if (loading) {
            textView.setText(loadingText);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // While loading, the listener is only stored and attached when loading ends.
        if (!loading) {
            super.setOnClickListener(l);
        }
        this.clickListener = l;
    }

    public void setText(String text) {
        this.text = text;
        if (!loading) {
            textView.setText(text);
        }
    }

    public void setTextColor(int color) {
        // A colour set during loading is neither applied nor kept.
        if (!loading) {
            textView.setTextColor(color);
        }
    }

    public void setText(int id) {
        String text = getResources().getString(id);
        setText(text);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns the shown text, which during loading is the loading label.
     */
    public String getText() {
        return textView.getText().toString();
    }

    public void setBackgroundDrawableResource(int resId) {
        setBackgroundResource(resId);
    }
}
