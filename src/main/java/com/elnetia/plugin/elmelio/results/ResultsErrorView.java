/*
 * Vertical, horizontally centred block inflated from the results error layout, exposing its retry
 * button and title to callers.
 */
package com.elnetia.plugin.elmelio.results;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;

import app.ui.util.ViewUtils;

public class ResultsErrorView extends LinearLayout {

    public final TextView retryButton;
    public final TextView titleView;

    public ResultsErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60dp is converted to pixels for the current density, on the left and right only.
        setPadding(ViewUtils.dpToPx(getContext(), 60), 0, ViewUtils.dpToPx(getContext(), 60), 0);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.spr_results_error_view, this);
        retryButton = findViewById(R.id.results_retry);
        titleView = findViewById(R.id.results_title);
    }

    /**
     * Clicks go to the retry button, not this view, so the listener's View argument will be
     * retryButton.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        retryButton.setOnClickListener(l);
    }
}
