/*
 * Shows one of three states in a single frame: a progress bar while loading, an error view, or an
 * empty-state text. Each show method makes the frame visible, sets exactly one child visible and
 * hides the other two, so callers switch states with a single call. hide removes the whole frame.
 * Listeners passed to setOnClickListener go to the error view, while setRootClickListener puts a
 * listener on the frame itself.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ErrorView;

import resources.DrawableLoader;

import styles.StyleableAttrs;

public class LoadingView extends FrameLayout {

    public ProgressBar progressBar;
    public ErrorView errorView;
    public TextView emptyView;

    public LoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.spr_r_loading_view, this);
        progressBar = findViewById(R.id.progress);
        errorView = findViewById(R.id.error);
        emptyView = findViewById(R.id.empty);

        // Values come from the layout attributes first, then from the theme's loadingViewStyle.
        // Index 0, the first attribute in StyleableAttrs.LOADING_VIEW, is read as the progress
        // colour.
        TypedArray styleTypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.LOADING_VIEW, R.attr.loadingViewStyle, 0);
        if (styleTypedArray.hasValue(0)) {
            int progressBarColor = styleTypedArray.getColor(0, 0);
            // SRC_IN replaces the indeterminate drawable's colour and keeps its shape and alpha.
            progressBar.getIndeterminateDrawable().setColorFilter(progressBarColor, PorterDuff.Mode.SRC_IN);
        }
        // recycle returns the TypedArray to the shared pool, so it must not be read after this
        // point.
        styleTypedArray.recycle();
    }

    public void hide() {
        // Only a VISIBLE frame is hidden; an INVISIBLE one stays INVISIBLE rather than becoming
        // GONE.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void showEmptyText(int text) {
        // The argument is a string resource id, resolved here before the shared empty-state path
        // runs.
        String textStr = getResources().getString(text);
        showEmptyMessage(textStr);
    }

    public void showEmptyMessage(String text) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setText(text);
        emptyView.setVisibility(View.VISIBLE);
    }
    public void setEmptyIcon(int icon) {
        // An id of 0 leaves any current icon in place; otherwise the icon is placed above the text
        // at its intrinsic size.
        if (icon != 0) {
            Drawable iconDrawable = DrawableLoader.getDrawable(getContext(), icon);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
        }
    }

    public void showError() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public ErrorView getErrorView() {
        return errorView;
    }

    public void showErrorMessage(String message) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.showError(message);
        emptyView.setVisibility(View.GONE);
    }
    public void showErrorWithIcon(String errorMsg, Drawable icon) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.showErrorWithIcon(errorMsg, icon);
        emptyView.setVisibility(View.GONE);
    }

    public void showErrorWithAction(String text, String buttonText) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.showErrorWithAction(text, null, buttonText);
        emptyView.setVisibility(View.GONE);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    // sets the click listener on this view itself, since setOnClickListener is redirected to errorView
    public void setRootClickListener(OnClickListener l) {
        // Calling super bypasses the override below, which would hand the listener to errorView
        // instead.
        super.setOnClickListener(l);
    }

    // just for delegate the click event to errorView
    @Override
    public void setOnClickListener(OnClickListener l) {
        // The frame itself gets no listener here, so taps outside errorView are not handled by
        // this call.
        errorView.setOnClickListener(l);
    }
}
