/*
 * Custom button built from a label and an icon found among its inflated children. onFinishInflate
 * looks up both views and builds a debounced click wrapper. setOnClickListener stores the caller's
 * listener and registers that wrapper instead, so each accepted click runs the listener and then
 * plays the button sound. configure and the setters use the views found there, so onFinishInflate
 * must have run first.
 */
package com.elnetia.plugin.mibevex.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sound.DisplayScale;
import app.sound2.SoundPlayer;

import click.DebouncedClickListener;

import com.elnetia.android.gp.R;

public class ButtonLayout extends RelativeLayout {
    private TextView label;
    private ImageView icon;
    private DebouncedClickListener clickHandler;
    private View.OnClickListener clickListener;

    public ButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonLayout(Context context,
                        AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets size, background, text and icon in one call and returns this for chaining. A textType
     * or colorType outside the listed values leaves the current size or background untouched, and
     * textType 2 also raises the minimum width. imgResId -1 hides the icon; any other id shows it.
     */
    public ButtonLayout configure(int textType,
                                  int colorType,
                                  CharSequence text,
                                  int imgResId) {
        Resources res = getResources();

        // 1 = small text, 2 = large text
        switch (textType) {
            case 1:
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.button_layout_size_small));
                break;
            case 2:
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.button_layout_size_large));
                setMinimumWidth(res.getDimensionPixelSize(R.dimen.button_layout_minimum_width));
                break;
        }

        // 100 = green background, 101 = dark background
        switch (colorType) {
            case 100:
                setBackgroundResource(R.drawable.btn_bg_green);
                break;
            case 101:
                setBackgroundResource(R.drawable.btn_bg_dark);
                break;
        }

        setText(text);
        if (imgResId == -1) {
            icon.setVisibility(GONE);
        } else {
            icon.setVisibility(VISIBLE);
            setImage(imgResId);
        }

        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        label = findViewById(R.id.ss_button_text);
        icon = findViewById(R.id.ss_button_image);

        clickHandler = new DebouncedClickListener() {
            @Override
            public void onAcceptedClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                // The sound plays after the listener returns, and only when DisplayScale supplies
                // a SoundPlayer.
                SoundPlayer soundPlayer = DisplayScale.getInstance().getSoundPlayer();
                if (soundPlayer != null) {
                    soundPlayer.playButtonPressed();
                }
            }
        };
    }

    public void setImage(int imgResId) {
        icon.setImageResource(imgResId);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        clickListener = onClickListener;
        super.setOnClickListener(clickHandler);
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }
}
