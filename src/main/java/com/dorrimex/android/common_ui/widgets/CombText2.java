/*
 * Builds a horizontal row in code: a label image, a label text that takes the spare width, a hint
 * text and an end icon, with fixed text colours. The hint starts hidden and is switched by
 * setHintVisible.
 */
package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line field that shows a choice: its icon and label, a hint text at the end (such as
 * "Switch") and an end icon; the whole row is clickable.
 */
public class CombText2 extends LinearLayout {
    /**
     * Public as well as returned by getHintView, so callers can style or fill it directly.
     */
    public final TextView hintView;
    private final ImageView labelImage;
    private final TextView labelView;
    private final ImageView clearIcon;

    public CombText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelImage = new ImageView(context);
        labelView = new TextView(context);
        labelView.setTextColor(0xFF000000);
        hintView = new TextView(context);
        hintView.setTextColor(0xFF9CA0AB);
        hintView.setVisibility(View.GONE);
        clearIcon = new ImageView(context);
        // These sizes are in pixels, so the image is 64 by 64 px on any screen density.
        addView(labelImage, new LayoutParams(64, 64));
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The hint and the end icon take LinearLayout's default params, wrapping their content.
        addView(hintView);
        addView(clearIcon);
    }

    public ImageView getLabelImage() {
        return labelImage;
    }

    public void setLabelText(CharSequence text) {
        labelView.setText(text);
    }

    public void setClearIcon(Drawable drawable) {
        // Unlike CombText, the end icon's visibility is never changed here; a null drawable only
        // empties it.
        clearIcon.setImageDrawable(drawable);
    }

    public void setHintVisible(boolean visible) {
        hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public TextView getHintView() {
        return hintView;
    }
}
