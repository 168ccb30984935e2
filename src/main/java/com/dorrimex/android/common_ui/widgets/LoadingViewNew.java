/*
 * Shows one of three states over other content: a progress spinner, a text message with an
 * optional top icon, or an error view. All three are inflated from one layout into this container.
 * Construction inflates the layout, keeps the three child views, and tints the spinner when a
 * progress color attribute is set. Each show method first makes the container visible, then shows
 * exactly one child and hides the other two, so the latest call decides the state, and hide
 * removes the whole container. Click listeners set on this view go to the error view, while the
 * container keeps its own no-op listener.
 */
package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.res.values.Defaults;
import app.res.values.DrawableIds;
import res.ViewIds;
import res.Layouts;
import res.Strings;
import app.res.values.StyleableAttrs;

import helpers.Nullables;

import com.elnetia.android.widget.ErrorView;

import androidx.appcompat.content.res.AppCompatResources;

public class LoadingViewNew extends FrameLayout {

    public ProgressBar progressBar;
    public TextView messageView;
    public ErrorView errorView;

    public LoadingViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LoadingViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflating with this as root attaches the layout's views directly to the container, so the
     * findViewById lookups below must come after it; a field stays null if the layout has no view
     * with that id.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(Layouts.loadingView, this);

        progressBar = findViewById(ViewIds.progressBar);
        errorView = findViewById(ViewIds.error);
        messageView = findViewById(ViewIds.message);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                StyleableAttrs.loadingViewNew, Defaults.loadingViewStyle, 0);
        // Tints only when the attribute is present; otherwise the spinner keeps its default
        // drawable color. SRC_IN recolors the drawable's opaque pixels and keeps its shape.
        if (ta.hasValue(StyleableAttrs.loadingViewNewProgressColor)) {
            int color = ta.getColor(StyleableAttrs.loadingViewNewProgressColor, 0);
            progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        // The TypedArray must be released once read; the color has already been copied into a
        // local int.
        ta.recycle();

        // Calls super because this class overrides setOnClickListener to forward to errorView;
        // going through the override would attach this no-op to the error view instead of the
        // container.
        super.setOnClickListener(v -> onContainerClick(v));
    }

    // Swallows clicks so they don't reach the views underneath.
    private static void onContainerClick(View v) {

    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);

        messageView.setText(getContext().getString(Strings.emptyMessage));
        // The empty icon sits above the text; showMessage does not reset compound drawables, so an
        // icon set here stays through later showMessage calls.
        messageView.setCompoundDrawablesWithIntrinsicBounds(null,
                AppCompatResources.getDrawable(getContext(), DrawableIds.emptyIcon), null, null);
    }

    public void showMessage(String message) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);

        // A null or empty message falls back to the shared empty-state string, so showMessage("")
        // shows the same text as showEmpty but leaves the icon unchanged.
        messageView.setText(TextUtils.isEmpty(message)? getContext().getString(Strings.emptyMessage) : message);
    }

    public void showMessageWithIcon(String message, Drawable icon) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);

        messageView.setText(TextUtils.isEmpty(message)? getContext().getString(Strings.emptyMessage) : message);
        messageView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    public ErrorView getErrorView() {
        return errorView;
    }

    public void showErrorView() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        messageView.setVisibility(GONE);
    }

    public void showErrorMessage(String errorMessage) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        errorView.showError((String) Nullables.orDefault(errorMessage, ""));
        messageView.setVisibility(GONE);
    }

    public void showErrorDetails(String message, String errorCode) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        errorView.showErrorWithAction(message, null, errorCode);
        messageView.setVisibility(GONE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        messageView.setVisibility(GONE);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Listeners go to the error view only, for example a retry handler, so taps on the spinner
        // or message area do not reach them.
        errorView.setOnClickListener(listener);
    }
}
