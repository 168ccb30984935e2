package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A league header's column titles: the market's outcomes, over the match rows' outcome buttons. */
public class MarketSubTitle extends LinearLayout {

    public MarketSubTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUpTitle(String[] titles) {
        removeAllViews();
        for (String title : titles) {
            TextView column = new TextView(getContext());
            column.setText(title);
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
