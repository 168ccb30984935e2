/*
 * Centre title made of a text and a count badge beside it. The layout is inflated once, and
 * setTitleWithBadge rewrites both parts on every call.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.torsavik.ticket.ColorRes;
import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.ViewIds;

public class SubTitleBarTitleWithBadge extends LinearLayout {
    public SubTitleBarTitleWithBadge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private TextView titleText;
    private TextView badgeText;

    public SubTitleBarTitleWithBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, ItemTypes.sub_title_bar_title_with_badge, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        bindViews();
    }

    private void bindViews() {
        titleText = findViewById(ViewIds.title);
        badgeText = findViewById(ViewIds.badge);
    }

    /**
     * Resets the title colour on each call. The badge text is written even when it is hidden, e.g.
     * cnt 0 sets "0" and hides it.
     */
    public void setTitleWithBadge(CharSequence text, int cnt) {
        titleText.setText(text);
        titleText.setTextColor(getResources().getColor(ColorRes.text_primary));
        badgeText.setText(String.valueOf(cnt));
        badgeText.setVisibility(cnt > 0 ? VISIBLE : GONE);
    }
}
