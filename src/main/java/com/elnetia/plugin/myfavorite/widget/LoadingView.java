/*
 * Shows either a progress spinner or an error panel, inflating its own children at construction.
 * Each show method makes the whole view visible and switches between the spinner and the error
 * view with its layout; hide removes the whole view. Ordinary click listeners go to the error
 * view, while setRootClickListener attaches to this frame itself.
 */
package com.elnetia.plugin.myfavorite.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ErrorView;

import styles.StyleableAttrs;

public class LoadingView extends FrameLayout {

    public ProgressBar progressBar;
    public ErrorView errorView;
    public LinearLayout errorLayout;

    public LoadingView(Context context) {
        super(context);
        initView(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.my_favorite_loading_view, this);
        progressBar = findViewById(R.id.progress);
        errorView = findViewById(R.id.error);
        errorLayout = findViewById(R.id.error_layout);

        // INVISIBLE rather than GONE hides the error view's button but keeps its space in the
        // layout.
        errorView.getButton().setVisibility(INVISIBLE);

        // Index 0 holds an optional colour. When it is present, it tints the spinner's
        // indeterminate drawable with SRC_IN, which keeps the drawable's shape and replaces its
        // colour. The TypedArray is recycled afterwards to hand it back to the framework.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.loadingViewAttrs, R.attr.loadingViewStyle, 0);
        if (ta.hasValue(0)) {
            int progressColor = ta.getColor(0, 0);
            progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
        }
        ta.recycle();
    }

    public void hide() {
        // Only a VISIBLE view is changed, so an INVISIBLE one stays INVISIBLE.
        if (getVisibility() == View.VISIBLE) setVisibility(View.GONE);
    }

    public void showError() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    public void showErrorMessage(String error) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.showError(error);
        errorLayout.setVisibility(View.VISIBLE);
    }

    public void showProgress() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    public void setRootClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }

    public ErrorView getErrorView() {
        return errorView;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        errorView.setOnClickListener(onClickListener);
    }
}
