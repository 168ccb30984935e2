/*
 * Inflates the bar's layout into itself and holds its description and two buttons. setButtonLabels
 * sets the labels and routes taps from both buttons to one listener; setRightButtonLabel and
 * setDescription change text alone.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.ViewIds;

/**
 * The bottom bar of the round's results: a description above two buttons. An empty label keeps the
 * button's own text.
 */
public class PairButtonsLayout extends LinearLayout {
    private final TextView description;
    private final Button leftButton;
    private final Button rightButton;

    public PairButtonsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the views here, so the lookups by id that follow
        // find them.
        inflate(context, ItemTypes.pair_buttons_layout, this);
        description = findViewById(ViewIds.pair_description);
        leftButton = findViewById(ViewIds.pair_left_button);
        rightButton = findViewById(ViewIds.pair_right_button);
    }

    public void setButtonLabels(String left, String right, final PairButtonsListener listener) {
        // A null or empty label leaves the text the button already has, from the layout or an
        // earlier call.
        if (!TextUtils.isEmpty(left)) leftButton.setText(left);
        if (!TextUtils.isEmpty(right)) rightButton.setText(right);
        // Listeners are replaced on every call; the listener must not be null, since taps call it
        // unchecked.
        leftButton.setOnClickListener(v -> listener.onLeftClick());
        rightButton.setOnClickListener(v -> listener.onRightClick());
    }

    public void setRightButtonLabel(String label) {
        // Unlike setButtonLabels, this sets the text even when it is empty.
        rightButton.setText(label);
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    public interface PairButtonsListener {
        void onLeftClick();

        void onRightClick();
    }
}
