/*
 * Overlay for a search result area that switches between a spinner, an empty message and an error
 * panel. Construction inflates the layout, binds the three child views and tints the spinner if a
 * colour is styled. Each show method makes the overlay visible and leaves only one child shown,
 * and hide removes the whole overlay.
 */
package com.elnetia.plugin.elmelio.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnetia.android.gp.R;

import resources.DrawableLoader;
import styles.StyleableAttrs;

public class SearchResultLoadingView extends FrameLayout{

    public ProgressBar progressBar;
    public TextView emptyView;
    public SearchResultsErrorView errorView;

    public SearchResultLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SearchResultLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.spr_search_results_loading_view, this);

        errorView = findViewById(R.id.error);
        progressBar = findViewById(R.id.progress);
        emptyView = findViewById(R.id.empty);

        // Uses the loadingViewStyle theme attribute as default style, so the tint can come from
        // the XML attributes or from the theme.
        TypedArray ta = context.obtainStyledAttributes(
                attrs, StyleableAttrs.loadingViewAttrs, R.attr.loadingViewStyle, 0);
        // Optional tint for the progress indicator
        if (ta.hasValue(0)) {
            // Index 0 is the first entry of StyleableAttrs.loadingViewAttrs; the 0 fallback is not
            // reached because hasValue already passed.
            int color = ta.getColor(0, 0);
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        // Recycled once the colour is read; the array must not be used after this.
        ta.recycle();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Text and top drawable are set on every call rather than once at inflation.
     */
    public void showEmpty() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        emptyView.setText(getContext().getString(R.string.wap_search__search_no_result));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, DrawableLoader.getDrawable(getContext(), R.drawable.spr_search_no_results),
                null, null);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
    }

    /**
     * Also calls errorView.showError so its image, message and retry button become visible even if
     * hidden before.
     */
    public void showError() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        errorView.showError();
    }

    /**
     * Not passed to super: the error view gets the listener, and it puts it on its retry button,
     * so taps elsewhere on the overlay reach no listener set here.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        errorView.setOnClickListener(l);
    }
}
