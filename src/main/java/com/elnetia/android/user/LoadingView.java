/*
 * Overlay that sits above content while that content loads, showing either a spinner or an error
 * view from the inflated loading_view layout. The show methods make the overlay visible and swap
 * which of the two children is shown, and hide removes the whole overlay from layout. The spinner
 * colour comes from the first entry of StyleableAttrs.loadingViewAttrs, resolved against the
 * theme's loadingViewStyle. Click listeners set on the overlay are forwarded to the error view.
 */
package com.elnetia.android.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ErrorView;

import styles.StyleableAttrs;

public class LoadingView extends FrameLayout {
    private ProgressBar progressBar;
    private ErrorView errorView;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.loading_view, this);
        progressBar = findViewById(R.id.progress);
        errorView = findViewById(R.id.error);

        // set progress bar color
        int[] attrSet = StyleableAttrs.loadingViewAttrs;
        // Passing R.attr.loadingViewStyle as the default style attribute lets a theme supply the
        // colour when the layout XML does not.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attrSet, R.attr.loadingViewStyle, 0);
        // Index 0 is the first attribute in loadingViewAttrs; when it is unset, the drawable keeps
        // its own colour.
        if (typedArray.hasValue(0)) {
            int color = typedArray.getColor(0, 0);
            progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        // A TypedArray must be recycled after use so the framework can reuse it.
        typedArray.recycle();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showError() {
        setVisibility(VISIBLE);

        progressBar.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    public void showErrorMessage(String message) {
        setVisibility(VISIBLE);

        progressBar.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        errorView.showError(message);
    }

    public void showLoading() {
        setVisibility(VISIBLE);

        progressBar.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    public ErrorView getErrorView() {
        return errorView;
    }

    /**
     * Clicks go to the error view, not the container, so a listener only fires on the error state.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        errorView.setOnClickListener(l);
    }
}
