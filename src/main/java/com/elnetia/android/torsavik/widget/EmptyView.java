package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.elnetia.android.gp.R;

/** What an Instant Virtuals list shows while it holds no entries. */
public class EmptyView extends TextView {
    public EmptyView(Context context) {
        super(context);
    }

    public void init() {
        setGravity(Gravity.CENTER);
        setPadding(0, 64, 0, 64);
        setText(R.string.p14_no_tickets);
    }
}
