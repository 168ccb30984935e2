/*
 * Label-only button with the same click path as ButtonLayout. onFinishInflate finds the label and
 * builds a debounced wrapper, and setOnClickListener stores the caller's listener while
 * registering that wrapper. An accepted click therefore runs the listener and then plays the
 * button sound when a SoundPlayer exists.
 */
package com.elnetia.plugin.mibevex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sound.DisplayScale;
import app.sound2.SoundPlayer;

import click.DebouncedClickListener;

import com.elnetia.android.gp.R;

public class FullButtonLayout extends RelativeLayout {
    private TextView label;
    private DebouncedClickListener clickHandler;
    private View.OnClickListener clickListener;

    public FullButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullButtonLayout(Context context,
                            AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Has the same effect as setText but returns this for chaining. Both need onFinishInflate to
     * have run.
     */
    public FullButtonLayout setLabel(CharSequence text) {
        label.setText(text);
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        label = findViewById(R.id.ss_full_button_text);
        clickHandler = new DebouncedClickListener() {
            @Override
            public void onAcceptedClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                SoundPlayer soundPlayer = DisplayScale.getInstance().getSoundPlayer();
                if (soundPlayer != null) {
                    soundPlayer.playButtonPressed();
                }
            }
        };
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // clickHandler is null until onFinishInflate, so the wrapper must exist before this is
        // called.
        clickListener = onClickListener;
        super.setOnClickListener(clickHandler);
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }
}
