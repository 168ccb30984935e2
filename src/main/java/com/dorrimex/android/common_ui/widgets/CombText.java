/*
 * Builds a horizontal row in code: label image, card image, a label text that takes the spare
 * width, and an end icon. The images start hidden, and each shows once it is set or switched on;
 * the end icon shows exactly when a drawable is given. setError stores the message, writes it to
 * the error view when one is set, and marks the row activated either way; without an error view
 * nothing text-based shows.
 */
package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * A tappable labelled row (e.g. the chosen bank): label icon, card icon, label text and an end icon,
 * with errors written to a separate error view.
 */
public class CombText extends LinearLayout {

    private final ImageView labelImage;
    private final ImageView cardView;
    private final TextView labelText;
    private final ImageView clearIcon;
    private TextView errorView;
    private CharSequence errorText;

    public CombText(Context context) {
        this(context, null);
    }

    public CombText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelImage = new ImageView(context);
        labelImage.setVisibility(GONE);
        addView(labelImage, new LayoutParams(dp(20), dp(20)));
        cardView = new ImageView(context);
        cardView.setVisibility(GONE);
        addView(cardView, new LayoutParams(dp(24), dp(24)));
        labelText = new TextView(context);
        labelText.setPadding(dp(8), 0, dp(8), 0);
        // Width 0 with weight 1 lets the label fill the space left, which pushes the end icon to
        // the row's end edge.
        addView(labelText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearIcon = new ImageView(context);
        clearIcon.setVisibility(GONE);
        addView(clearIcon, new LayoutParams(dp(24), dp(24)));
    }

    /**
     * Converts dp to pixels for the screen's density, dropping any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public String getText() {
        return labelText.getText().toString();
    }

    public void setLabelText(CharSequence text) {
        labelText.setText(text);
    }

    public void setLabelTextColor(@ColorInt int color) {
        labelText.setTextColor(color);
    }

    public void setLabelImage(@DrawableRes int resId) {
        labelImage.setImageResource(resId);
        labelImage.setVisibility(VISIBLE);
    }

    public ImageView getCardView() {
        return cardView;
    }

    public void setCardIconVisible(boolean visible) {
        cardView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setClearIcon(Drawable drawable) {
        clearIcon.setImageDrawable(drawable);
        // A null drawable hides the icon, so no empty 24 dp space is left at the end.
        clearIcon.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setErrorView(TextView errorView) {
        this.errorView = errorView;
    }

    public void setError(CharSequence error) {
        errorText = error;
        if (errorView != null) {
            errorView.setText(error);
            errorView.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
        }
        setActivated(!TextUtils.isEmpty(error));
    }

    /**
     * hasError reads the stored message, while isErrorShown reads the error view's visibility;
     * with no error view a stored error gives true here and false there.
     */
    public boolean hasError() {
        return !TextUtils.isEmpty(errorText);
    }

    public boolean isErrorShown() {
        return errorView != null && errorView.getVisibility() == View.VISIBLE;
    }
}
