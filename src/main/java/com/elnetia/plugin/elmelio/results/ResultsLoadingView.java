/*
 * Shows one of a progress bar, an error view or an empty/no-network message, or hides itself.
 * initViews inflates the layout and may tint the spinner from a style attribute; each show method
 * makes the container visible and sets all three children, so the methods can be called in any
 * order.
 */
package com.elnetia.plugin.elmelio.results;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnetia.android.gp.R;

import androidx.appcompat.content.res.AppCompatResources;

import styles.StyleableAttrs;

public class ResultsLoadingView extends FrameLayout {
    /**
     * Public and assigned once in initViews, so callers may read them directly.
     */
    public ProgressBar progressBar;
    public ResultsErrorView errorView;
    public TextView emptyView;

    public ResultsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ResultsLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.spr_results_loding_view, this);
        this.progressBar = findViewById(R.id.results_progress);
        this.errorView = findViewById(R.id.results_error);
        this.emptyView = findViewById(R.id.results_empty);

        // Reads loadingViewAttrs with loadingViewStyle as the default style attribute; index 0 is
        // the first entry of that attribute array.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableAttrs.loadingViewAttrs, R.attr.loadingViewStyle, 0);

        // Without a value the spinner keeps its own colour; the transparent fallback is never used
        // because hasValue is checked first.
        if (styledAttributes.hasValue(0)) {
            int color = styledAttributes.getColor(0, Color.TRANSPARENT);
            progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        // The TypedArray must be recycled once read, and nothing uses it after this.
        styledAttributes.recycle();
    }

    /**
     * Children's visibility is left as is; the next show call resets it.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        // Empty and no-network share emptyView, differing only in text and the drawable placed
        // above it.
        emptyView.setText(getContext().getString(R.string.wap_search__search_no_result));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(
            null, AppCompatResources.getDrawable(getContext(), R.drawable.spr_results_no_result), null, null);
    }

    public void showError() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
    }

    public void showNoNetwork() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        emptyView.setText(
            getContext().getString(R.string.common_feedback__no_network_connection_check_and_try_again));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(
            null, AppCompatResources.getDrawable(getContext(), R.drawable.cmn_signal), null, null);
    }

    /**
     * Calls super directly because this class's own setOnClickListener is redirected to the error
     * view.
     */
    public void setRootOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public ResultsErrorView getErrorView() {
        return errorView;
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        this.errorView.setOnClickListener(l);
    }
}
