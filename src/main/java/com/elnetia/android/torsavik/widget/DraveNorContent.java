package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.api.data.Ticket;

import java.math.BigDecimal;

/** A bet history row's body: the ticket's title, its id, stake and result (open, won, lost). */
public class DraveNorContent extends LinearLayout {
    private final TextView title;
    private final TextView stake;
    private final TextView result;

    public DraveNorContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = add();
        stake = add();
        result = add();
    }

    private TextView add() {
        TextView v = new TextView(getContext());
        addView(v);
        return v;
    }

    /** Amounts come in ten-thousandths of the currency. */
    private static String amount(long value) {
        return BigDecimal.valueOf(value).movePointLeft(4).setScale(2, java.math.RoundingMode.DOWN).toPlainString();
    }

    public void setData(String ticketTitle, Ticket ticket) {
        title.setText(getContext().getString(R.string.p14_history_title, ticketTitle, ticket.ticketId));
        stake.setText(getContext().getString(R.string.p14_history_stake, amount(ticket.totalStake)));
        // Status 1 is open; a settled ticket won when it paid anything.
        result.setText(ticket.status == 1 ? getContext().getString(R.string.p14_history_open)
                : ticket.totalWinnings > 0 ? getContext().getString(R.string.p14_history_won, amount(ticket.totalWinnings))
                : getContext().getString(R.string.p14_history_lost));
    }
}
