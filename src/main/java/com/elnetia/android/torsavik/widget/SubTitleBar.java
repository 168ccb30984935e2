/*
 * Sub-header bar with a swappable centre title and an optional action icon. Each title setter
 * shows its own child and hides the other, so the last call decides which title is visible.
 * showAction and hideAction toggle the icon's visibility together with its click listener.
 */
package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.torsavik.ticket.AttrRes;
import app.torsavik.ticket.ColorRes;
import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.ViewIds;

import app.ui.util.DensityUtils;

import com.elnetia.android.torsavik.api.data.Event;
import com.elnetia.extensions.ContextExtensionsKt;
import com.elnetia.extensions.ViewExtensionsKt;

public class SubTitleBar extends ConstraintLayout {
    public SubTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private SubTitleBarTitleWithBadge titleWithBadge;
    private SubTitleBarTitleForEvent eventTitle;
    private ImageView actionIcon;

    public SubTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, ItemTypes.sub_title_bar, this);
        setBackgroundColor(ViewExtensionsKt.getColorRes(this, ColorRes.sub_title_bar_background));
        // 14 dp of horizontal padding; no vertical padding.
        setPadding(DensityUtils.dpToPx(14.0F), 0, DensityUtils.dpToPx(14.0F), 0);
        bindViews();
    }

    private void bindViews() {
        titleWithBadge = findViewById(ViewIds.title_with_badge);
        eventTitle = findViewById(ViewIds.title_for_event);

        actionIcon = findViewById(ViewIds.action_icon);

        // The action icon comes from a theme attribute, so it follows the theme of this view's
        // context.
        int resId = ContextExtensionsKt.getThemeResourceId(getContext(), AttrRes.sub_title_bar_action_icon,
                new TypedValue(), true);
        actionIcon.setImageResource(resId);
    }

    public void setTitle(CharSequence text) {
        // A count of 0 keeps the badge hidden.
        showTitle(text, 0);
    }

    public void hideAction() {
        actionIcon.setVisibility(GONE);
        // Clears the listener as well, so the hidden icon holds no callback.
        actionIcon.setOnClickListener(null);
    }
    /**
     * cnt goes to the badge, which is shown only when cnt is above 0.
     */
    public void showTitle(CharSequence text, int cnt) {
        titleWithBadge.setTitleWithBadge(text, cnt);
        titleWithBadge.setVisibility(VISIBLE);
        eventTitle.setVisibility(GONE);
    }
    public void showAction(View.OnClickListener listener) {
        actionIcon.setVisibility(VISIBLE);
        actionIcon.setOnClickListener(listener);
    }
    /**
     * event is passed straight to the event title, which reads its fields without a null check.
     */
    public void setTitle(Event event) {
        eventTitle.set(event);
        eventTitle.setVisibility(VISIBLE);
        titleWithBadge.setVisibility(GONE);
    }
}
