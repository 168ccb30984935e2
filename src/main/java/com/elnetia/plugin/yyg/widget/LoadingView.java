/*
 * Stacks a spinner, a message text and an ErrorView, all centered in one frame. show() makes the
 * cover visible and at most one of these children. Each public show method fills its child's
 * content before calling show(). hide and hideLoading hide the whole cover but leave the children
 * as they are, so the next show call sets them again. A new cover starts idle: visible, with every
 * child gone.
 */
package com.elnetia.plugin.yyg.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ErrorView;

/**
 * The loading cover of the BingoWin lists: a spinner while loading, a message (empty list, no more
 * items) or an error; hidden once the data is shown. A tap on the cover goes to its own click
 * listener, a tap on the message to the retry listener.
 */
public class LoadingView extends FrameLayout {
    public final ProgressBar progressBar;
    public final TextView messageText;
    /**
     * The same TextView as messageText, just as titleContainer is the same ErrorView as
     * errorLayout, so either name reaches the one view.
     */
    public final TextView textView;
    public final ErrorView errorLayout;
    public final ErrorView titleContainer;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        addView(messageText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView = messageText;
        errorLayout = new ErrorView(context);
        addView(errorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        titleContainer = errorLayout;
        showIdle();
    }

    private void show(boolean loading, boolean message, boolean error) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageText.setVisibility(message ? VISIBLE : GONE);
        errorLayout.setVisibility(error ? VISIBLE : GONE);
    }

    public void showLoading() {
        show(true, false, false);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Shown but empty (a list footer with nothing to tell). */
    public void showIdle() {
        show(false, false, false);
    }

    public void showMessage(String message) {
        messageText.setText(message);
        // Clears any icon left by showEmpty, so a plain message shows without it.
        messageText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        show(false, true, false);
    }

    public void showNoMore(String message) {
        showMessage(message);
    }

    public void showEmpty(String message, Drawable icon) {
        messageText.setText(message);
        messageText.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        show(false, true, false);
    }

    public void showError(String message) {
        errorLayout.showError(message);
        show(false, false, true);
    }

    public void showNetworkError() {
        errorLayout.showNetworkError();
        show(false, false, true);
    }

    /**
     * Both no-network variants show the same error as showNetworkError.
     */
    public void showNoNetwork() {
        showNetworkError();
    }

    public void showNoInternet() {
        showNetworkError();
    }

    public void setRetryListener(View.OnClickListener listener) {
        messageText.setOnClickListener(listener);
        // setOnClickListener marks the text clickable, and passing null leaves it clickable.
        // Turning it off lets taps fall through to the cover's own listener.
        if (listener == null) {
            messageText.setClickable(false);
        }
    }
}
