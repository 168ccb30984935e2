/*
 * Stacks a spinner, a message and a link, and switches between them. Every show call goes through
 * show(), which makes the whole view visible, shows the spinner or the message, and resets the
 * message's text, top drawable and click listener. The empty states then put the stored empty
 * listener back on the message, while error and plain messages stay unclickable. hideLoading and
 * hide both just set the view GONE, and a new view starts out loading.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnetia.android.gp.R;

/**
 * The state of a list page over its content: a spinner while loading, else a message (empty, error
 * or the server's) with an optional drawable and, for an empty page, a link. Tapping the view
 * retries through its click listener; the empty and link texts take their own listeners.
 */
public class NavigationBarLoadingView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView message;
    private final TextView link;
    /**
     * Kept here because show() clears the message's listener on every state change, so showEmpty
     * and showEmptyWithLink can reattach it.
     */
    private View.OnClickListener emptyClickListener;

    public NavigationBarLoadingView(Context context) {
        this(context, null);
    }

    public NavigationBarLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(24, 24, 24, 24);
        link = new TextView(context);
        link.setGravity(Gravity.CENTER);
        // The link's text is fixed here; only showEmptyWithLink with withLink true makes it
        // visible.
        link.setText(R.string.p13_history__previous_history);
        addView(progress);
        addView(message);
        addView(link);
        showLoading();
    }

    /**
     * A null text or drawable clears the message's text or top drawable. While loading, the
     * message and link are hidden whatever is passed.
     */
    private void show(boolean loading, String text, Drawable drawable, boolean withLink) {
        setVisibility(VISIBLE);
        progress.setVisibility(loading ? VISIBLE : GONE);
        message.setVisibility(loading ? GONE : VISIBLE);
        message.setText(text);
        message.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // Cleared for every state, so an empty-state listener never stays on an error or loading
        // message.
        message.setOnClickListener(null);
        message.setClickable(false);
        link.setVisibility(withLink ? VISIBLE : GONE);
    }

    public void showLoading() {
        show(true, null, null, false);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showEmpty(String text) {
        show(false, text, null, false);
        if (emptyClickListener != null) message.setOnClickListener(emptyClickListener);
    }

    public void showEmptyWithLink(String text, boolean withLink) {
        show(false, text, null, withLink);
        if (emptyClickListener != null) message.setOnClickListener(emptyClickListener);
    }

    public void showError() {
        // With no text given, the error shows the no-connection message and no drawable.
        show(false, getContext().getString(R.string.common_feedback__no_internet_connection_try_again), null, false);
    }

    public void showError(String text, Drawable drawable) {
        show(false, text, drawable, false);
    }

    public void showMessage(String text, Drawable drawable) {
        show(false, text, drawable, false);
    }

    public void setEmptyClickListener(View.OnClickListener listener) {
        emptyClickListener = listener;
        // Also attached at once, but the next show() call removes it until an empty state is shown
        // again.
        message.setOnClickListener(listener);
    }

    public void setLinkClickListener(View.OnClickListener listener) {
        link.setOnClickListener(listener);
    }
}
