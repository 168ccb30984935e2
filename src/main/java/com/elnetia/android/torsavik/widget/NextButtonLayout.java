/*
 * Inflates the bar's layout into itself and finds its description and button. setup fills both
 * each time it is called and sends button taps to the given listener.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.ViewIds;

/**
 * The bottom bar of a round's page: a description (hidden when empty) and one button that calls
 * the listener.
 */
public class NextButtonLayout extends LinearLayout {
    private final TextView description;
    private final Button nextButton;

    public NextButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as root makes the views children of this layout, so findViewById on
        // it finds them.
        inflate(context, ItemTypes.next_button_layout, this);
        description = findViewById(ViewIds.next_description);
        nextButton = findViewById(ViewIds.next_button);
    }

    public void setup(String label, String desc, final OnNextClickListener listener) {
        nextButton.setText(label);
        description.setText(desc);
        // Null or empty text hides the description so it takes no space.
        description.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        // Each call replaces the button's listener; the listener must not be null, as the tap
        // calls it unchecked.
        nextButton.setOnClickListener(v -> listener.onNextClick());
    }

    public interface OnNextClickListener {
        void onNextClick();
    }
}
