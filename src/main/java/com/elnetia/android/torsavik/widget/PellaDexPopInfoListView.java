/*
 * Lists the given picks as rows of text on a white background, rebuilt on each setSelections call.
 * A row's tap reports its index in the list passed in, through the listener set separately.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;

import java.util.List;

import jalvedor.GiftEntry;

/** The bet builder's picks, one row each (market, outcome, odds); a row's tap hands its position on. */
public class PellaDexPopInfoListView extends LinearLayout {

    public interface OnSelectListener {
        void onSelect(int position);
    }

    private OnSelectListener onSelectListener;

    public PellaDexPopInfoListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setSelections(List<GiftEntry> selections) {
        // Clearing first means a repeat call replaces the rows instead of adding to them.
        removeAllViews();
        for (int i = 0; i < selections.size(); i++) {
            GiftEntry pick = selections.get(i);
            TextView row = new TextView(getContext());
            row.setText(getContext().getString(R.string.p26b_pick, pick.marketTitle, pick.outcomeDesc, pick.odds));
            // The lambda needs an effectively final copy of the loop index; it is the pick's
            // position in selections.
            int position = i;
            row.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after setSelections still gets
                // taps.
                if (onSelectListener != null) {
                    onSelectListener.onSelect(position);
                }
            });
            addView(row);
        }
    }
}
