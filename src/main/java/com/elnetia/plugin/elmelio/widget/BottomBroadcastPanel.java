/*
 * A marquee strip inflated into the panel itself. setInfo rebuilds all items from a list of Info,
 * and startMarquee and stopMarquee start and stop the scroll. Each item shows its text in the
 * primary text colour. When the item's url is non-empty, it also shows a "view more" text in a
 * second colour and a tap opens the url through ServiceLocator's navigate call.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Info;

import java.util.List;

import app.ui.util.ViewUtils;
import app.util.ServiceLocator;
import app.util3.SpanBuilder;

/**
 * The broadcast strip at the bottom of a list: the broadcast lines scroll by in a marquee, each
 * with a "view more" that opens its link when it has one.
 */
public class BottomBroadcastPanel extends Hilt_BottomBroadcastPanel {
    private MarqueeView marqueeView;

    public BottomBroadcastPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.p09home3_bottom_broadcast_panel, this);
        marqueeView = findViewById(R.id.bottom_broadcast_view);
        marqueeView.setScrollDirection(2);
        // Items are spaced by 50 dp, converted to pixels for this context.
        marqueeView.setItemViewMarginLeft(ViewUtils.dpToPx(context, 50));
    }

    public void startMarquee() {
        marqueeView.startScroll();
    }

    public void stopMarquee() {
        marqueeView.stopScroll();
    }

    public void setMarqueeViewLogPrefix(String logPrefix) {
        marqueeView.setLogPrefix(logPrefix);
    }

    public void setInfo(List<Info> list) {
        // Old items are removed before the null check, so a null list leaves the strip empty
        // rather than stale.
        marqueeView.removeAllItems();
        if (list == null) {
            return;
        }
        for (final Info info : list) {
            SpanBuilder sb = new SpanBuilder();
            sb.appendColored(info.text, ContextCompat.getColor(getContext(), R.color.text_type1_primary));
            if (!TextUtils.isEmpty(info.url)) {
                sb.append(" ");
                sb.appendColored(getContext().getString(R.string.common_functions__view_more_low),
                        ContextCompat.getColor(getContext(), R.color.brand_secondary_variable_type3));
            }
            // Inflated without a parent, so the item is a new view for each Info and the marquee
            // places it when it is added.
            View marqueeItem = LayoutInflater.from(getContext()).inflate(R.layout.spr_mid_marquee_text_view, null);
            TextView contentView = marqueeItem.findViewById(R.id.content);
            contentView.setText(sb);
            if (!TextUtils.isEmpty(info.url)) {
                // The lambda captures this loop's info, so each item opens its own url.
                contentView.setOnClickListener(v -> ServiceLocator.getPiService().navigate(info.url));
            } else {
                contentView.setOnClickListener(null);
            }
            marqueeView.addItemView(marqueeItem);
        }
    }
}
