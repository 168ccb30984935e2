/*
 * Fills a marquee child with one text item per entry and forwards start, stop, release and the log
 * prefix to it. Two kinds of list feed it: winning broadcasts, built from time, phone, amount and
 * round, and info messages with an optional view-more suffix. Each setter clears the marquee
 * first, so a call replaces earlier items and a null list leaves it empty. An entry with a
 * non-empty url opens that url through the navigation service when tapped.
 */
package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Info;
import com.elnetia.plugin.yyg.data.BroadcastWinInfo;

import app.country.CountryManager;

import datetime.TimeFormatter;

import java.util.List;

import app.util3.SpanBuilder;

import app.ui.util.ViewUtils;

import app.util.AmountFormatter;
import app.util.ServiceLocator;

/**
 * 广播或消息 pannel.
 *
 */
public class MidBroadcastPanel extends LinearLayout {
    private MarqueeView marqueeView;
    private View rootView;

    public MidBroadcastPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public MidBroadcastPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // With this panel as root, the layout's views are attached to the panel and the panel
        // itself is returned, so rootView is this.
        rootView = LayoutInflater.from(context).inflate(R.layout.spr_mid_broadcast_pannel, this);
    }

    public void startMarquee() {
        marqueeView.startScroll();
    }

    public void stopMarquee() {
        marqueeView.stopScroll();
    }

    public void release() {
        marqueeView.release();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // marqueeView is looked up only here, so the panel must finish inflating from layout XML
        // before any method that uses it is called.
        marqueeView = rootView.findViewById(R.id.mid_broadcast_view);
        marqueeView.setScrollDirection(2);
        // Each item gets a 50 dp left margin, converted to pixels for the screen density.
        marqueeView.setItemViewMarginLeft(ViewUtils.dpToPx(getContext(), 50));
    }

    public void setBroadcastWinInfo(List<BroadcastWinInfo> list) {
        // Clearing happens before the null check, so a null list also removes the old items.
        marqueeView.removeAllItems();

        if (list == null) {
            return;
        }

        for (final BroadcastWinInfo info: list) {
            // The trimmed currency symbol and the formatted amount fill the two slots of the
            // string template.
            String winning = getContext().getString(
                R.string.app_common__var_var, CountryManager.getCurrencySymbol().trim(), AmountFormatter.format(info.winning));
            SpanBuilder sb = new SpanBuilder();
            // Produces text like "<time>:<phone> won <symbol amount> in <round text>", with only
            // the amount coloured green and bold.
            sb.append(TimeFormatter.formatTime(info.bizTime)).append(":")
                .append(info.phone).append(" won ")
                .appendColoredBold(winning, Color.parseColor("#0d9737"), true)
                .append(" in ")
                .append(getContext().getString(R.string.common_functions__round_no, info.roundNo));

            // The item is inflated without a parent; addItemView attaches it to the marquee.
            View marqueeItem = LayoutInflater.from(getContext())
                .inflate(R.layout.spr_mid_marquee_text_view, null);
            TextView contentView = marqueeItem.findViewById(R.id.content);
            contentView.setText(sb);
            if (!TextUtils.isEmpty(info.url)) {
                contentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceLocator.getPiService().navigate(info.url);
                    }
                });
            } else {
                // The listener is set to null explicitly so that items without a url have no tap
                // action.
                contentView.setOnClickListener(null);
            }

            marqueeView.addItemView(marqueeItem);
        }
    }

    public void setInfo(List<Info> list) {
        marqueeView.removeAllItems();

        if (list == null) {
            return;
        }

        for (final Info info: list) {
            SpanBuilder sb = new SpanBuilder();
            // The message uses the primary text colour. The view-more suffix is added only when
            // there is a url for a tap to open.
            sb.appendColored(info.text, ContextCompat.getColor(getContext(), R.color.text_type1_primary));
            if (!TextUtils.isEmpty(info.url)) {
                sb.append(" ");
                sb.appendColored(getContext().getString(R.string.common_functions__view_more_low)
                    , ContextCompat.getColor(getContext(), R.color.brand_secondary_variable_type3));
            }

            View marqueeItem = LayoutInflater.from(getContext())
                .inflate(R.layout.spr_mid_marquee_text_view, null);
            TextView contentView = marqueeItem.findViewById(R.id.content);
            contentView.setText(sb);
            // The same url check decides both the suffix above and the tap action, so only items
            // that show the suffix react to taps.
            if (!TextUtils.isEmpty(info.url)) {
                contentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceLocator.getPiService().navigate(info.url);
                    }
                });
            } else {
                contentView.setOnClickListener(null);
            }

            marqueeView.addItemView(marqueeItem);
        }
    }

    public void setMarqueeViewLogPrefix(String logPrefix) {
        marqueeView.setLogPrefix(logPrefix);
    }
}
