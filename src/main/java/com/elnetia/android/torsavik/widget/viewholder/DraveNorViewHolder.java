/*
 * Binds a TicketItem into a list row. The date parts come from the ticket's creation time, and the
 * title is chosen from the ticket type and bet count. The item's flags set the visibility of the
 * date, year and bottom-line views. The constructor looks up each child view once. setData runs on
 * every bind and replaces the row's click listener each time.
 */
package com.elnetia.android.torsavik.widget.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.torsavik.ticket.StringRes;
import app.torsavik.ticket.ViewIds;

import app.util.DateUtils2;

import torsavik.ticket.TicketItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetia.android.torsavik.api.data.Ticket;
import com.elnetia.android.torsavik.widget.DraveNorContent;

import java.util.Locale;

public class DraveNorViewHolder extends BaseViewHolder {

    private LinearLayout dateLayout;
    private TextView year;
    private TextView day;
    private TextView month;
    private DraveNorContent content;
    private View bottomLine;
    private LinearLayout yearLayout;

    public DraveNorViewHolder(View view) {
        super(view);

        dateLayout = view.findViewById(ViewIds.dateLayout);
        year = view.findViewById(ViewIds.year);
        day = view.findViewById(ViewIds.day);
        month = view.findViewById(ViewIds.month);
        content = view.findViewById(ViewIds.content);
        bottomLine = view.findViewById(ViewIds.bottomLine);
        yearLayout = view.findViewById(ViewIds.yearLayout);
    }

    /**
     * Maps type and bet count to a localized title. For example, "single" with 3 bets gives
     * singleBetMultiplied with "x3", while 0 or 1 bet gives singleBet. "flexible" ignores betSize
     * and reuses the multiple-bet text. Any other type, null included, returns the empty string.
     * Locale.ENGLISH keeps the digits of "x%d" in Western form whatever the device locale is.
     */
    private static String getTicketTitle(Context context, String type, int betSize) {
        String id = "";
        if (TextUtils.equals(type, "single")) {
            if (betSize <= 1) {
                id = context.getString(StringRes.singleBet);
            } else {
                id = context.getString(StringRes.singleBetMultiplied,
                        String.format(Locale.ENGLISH, "x%d", betSize));
            }
        } else if (TextUtils.equals(type, "multiple")) {
            if (betSize <= 1) {
                id = context.getString(StringRes.multipleBet);
            } else {
                id = context.getString(StringRes.multipleBetMultiplied,
                        String.format(Locale.ENGLISH, "x%d", betSize));
            }
        } else if (TextUtils.equals(type, "flexible")) {
            id = context.getString(StringRes.multipleBet);
        } else if (TextUtils.equals(type, "system")) {
            id = context.getString(StringRes.systemBet);
        }

        return id;
    }

    public void setData(final TicketItem item) {

        Ticket ticket = item.getTicket();
        day.setText(DateUtils2.formatDay(ticket.createTime));
        month.setText(DateUtils2.formatMonth(ticket.createTime));
        year.setText(DateUtils2.formatYear(ticket.createTime));
        // ticket.bets must be non-null, since its size picks between the plain and the multiplied
        // title.
        content.setData(getTicketTitle(itemView.getContext(), ticket.type, ticket.bets.size()), ticket);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getInfo() is read at click time rather than at bind time, so a handler set after
                // binding is still used. With no handler the click does nothing.
                if (null != item.getInfo()) {
                    item.getInfo().onTicketAction(ticket);
                }
            }
        });

        // INVISIBLE keeps the date column's space so rows stay aligned. GONE removes the space of
        // the year and the bottom line.
        dateLayout.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        yearLayout.setVisibility(item.isCashable() ? View.VISIBLE : View.GONE);
        bottomLine.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
    }
}
