package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A match row's outcomes of one market, side by side: each a button with its text and odds,
 * disabled when the outcome is, selected when the slip holds it. A tap picks the outcome, or
 * unpicks a picked one, through the listener.
 */
public class OutcomeGeneralLayout<T> extends LinearLayout {

    public interface OutcomeClickListener<T> {
        void onOutcomeSelected(T data);

        void onOutcomeUnselected(T data);
    }

    public static class OutcomeItemData<T> {
        public final T data;
        public final String odds;
        public final String marketId;
        public final String desc;
        public final boolean enabled;
        public final boolean highlighted;
        public final boolean selected;

        public OutcomeItemData(T data, String odds, String marketId, String desc, boolean enabled,
                               boolean highlighted, boolean selected) {
            this.data = data;
            this.odds = odds;
            this.marketId = marketId;
            this.desc = desc;
            this.enabled = enabled;
            this.highlighted = highlighted;
            this.selected = selected;
        }
    }

    public OutcomeGeneralLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the outcomes; source names the list they are shown in. */
    public void setOutcomes(String source, List<OutcomeItemData<T>> outcomes, OutcomeClickListener<T> listener) {
        removeAllViews();
        for (OutcomeItemData<T> outcome : outcomes) {
            Button button = new Button(getContext());
            button.setText(outcome.desc + " " + outcome.odds);
            button.setEnabled(outcome.enabled);
            button.setSelected(outcome.selected);
            button.setOnClickListener(v -> {
                if (outcome.selected) {
                    listener.onOutcomeUnselected(outcome.data);
                } else {
                    listener.onOutcomeSelected(outcome.data);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
