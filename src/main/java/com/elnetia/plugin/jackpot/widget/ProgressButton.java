/*
 * Button-like layout combining a label and a progress spinner, with a loading mode that blocks
 * taps. The last text and click listener given are kept in fields, so ending loading can restore
 * them. While loading, setOnClickListener and setText only record their values.
 */
package com.elnetia.plugin.jackpot.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elnetia.android.gp.R;

public class ProgressButton extends LinearLayout {

    private final TextView textView;
    private final ProgressBar progressBar;
    private boolean loading;
    private String text;
    private OnClickListener clickListener;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.jap_progress_button, this);
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = findViewById(R.id.text);
        progressBar = findViewById(R.id.progress);

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setTextColor(Color.parseColor(enabled ? "#ffffff" : "#9ca0ab"));
    }

    public void setLoading(boolean loading) {
        // Repeated calls with the same state return early, so the listener is not swapped twice.
        if (this.loading == loading) {
            return;
        }

        this.loading = loading;

        if (loading) {
            progressBar.setVisibility(VISIBLE);
            textView.setText(text);
            // Removing the listener and clickability stops taps during loading; the stored
            // clickListener is put back when loading ends.
            super.setOnClickListener(null);
            setClickable(false);
            setActivated(true);
        } else {
            setActivated(false);
            progressBar.setVisibility(GONE);
            // Reapplies the stored text so a setText made during loading shows now.
            textView.setText(text);
            super.setOnClickListener(clickListener);
        }
    }

    public void setLoadingWithoutText(boolean loading) {
        setLoading(loading);

        if (loading) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // While loading, the listener is only stored; it takes effect when setLoading(false) runs.
        if (!loading) {
            super.setOnClickListener(l);
        }
        clickListener = l;
    }

    public void setText(String text) {
        this.text = text;
        if (!loading) {
            textView.setText(text);
        }
    }

    public void setText(int resId) {
        setText(getResources().getString(resId));
    }

    public void setProgressBarBackground(int color) {
        // Colours the whole layout's background, not just the progress bar.
        setBackgroundColor(color);
    }

    public void setProgressBarColor(int color) {
        // SRC_IN keeps the spinner's shape and replaces its colour with the given one.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
