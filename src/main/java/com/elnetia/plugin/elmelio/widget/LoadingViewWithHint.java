/*
 * Works like a loading frame with loading, error and empty states, plus a hint text view.
 * showLoading and showError hide the hint, but showEmptyMessage leaves it as it was. Callers fill
 * and show the hint through getHintView or the public field. Only the attribute-set constructors
 * exist, so the view is built from layout XML or with explicit attributes.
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

import app.ui.util.ViewUtils;

public class LoadingViewWithHint extends FrameLayout {

    public ProgressBar progressBar;
    public ErrorView errorView;
    public TextView emptyView;
    public TextView hintView;

    public LoadingViewWithHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingViewWithHint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.spr_r_loading_view_with_hint, this);
        progressBar = findViewById(R.id.progress);
        errorView = findViewById(R.id.error);
        emptyView = findViewById(R.id.empty);
        hintView = findViewById(R.id.older_hint);

        // Index 0 of StyleableAttrs.LOADING_VIEW is the progress colour, taken from the layout or
        // from the theme's loadingViewStyle.
        TypedArray styleTypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.LOADING_VIEW, R.attr.loadingViewStyle, 0);
        if (styleTypedArray.hasValue(0)) {
            int progressBarColor = styleTypedArray.getColor(0, 0);
            // SRC_IN recolours the spinner drawable and keeps its shape.
            progressBar.getIndeterminateDrawable().setColorFilter(progressBarColor, PorterDuff.Mode.SRC_IN);
        }
        // The TypedArray goes back to the shared pool and must not be read afterwards.
        styleTypedArray.recycle();
    }

    public void hide() {
        // An INVISIBLE frame is left INVISIBLE; only a VISIBLE one becomes GONE.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    public void showEmptyMessage(String text) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setText(text);
        // hintView is not touched here, so a hint shown earlier stays visible alongside the empty
        // text.
        emptyView.setVisibility(View.VISIBLE);
    }

    public void setEmptyIcon(int icon) {
        // An id of 0 leaves the current icon unchanged.
        if (icon != 0) {
            Drawable iconDrawable = DrawableLoader.getDrawable(getContext(), icon);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
            // Adds a 10 dp gap between the icon above and the text, converted to pixels for the
            // screen density.
            emptyView.setCompoundDrawablePadding(ViewUtils.dpToPx(getContext(), 10));
        }
    }

    public void showError() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
    }

    public ErrorView getErrorView() {
        return errorView;
    }

    public TextView getHintView() {
        return hintView;
    }

    // just for delegate the click event to errorView
    @Override
    public void setOnClickListener(OnClickListener l) {
        // There is no other setter here for the frame's own listener; every click listener set
        // this way reaches only errorView.
        errorView.setOnClickListener(l);
    }

}
