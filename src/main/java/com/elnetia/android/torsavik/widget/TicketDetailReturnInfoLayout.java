package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AmountFormatter;

import com.elnetia.android.gp.R;

import java.math.BigDecimal;

/** A bet's returns on the ticket detail: the odds it was settled at and what it returned. */
public class TicketDetailReturnInfoLayout extends LinearLayout {
    private final TextView text;

    public TicketDetailReturnInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
    }

    /** A cashed-out bet: its odds range, the odds it went at and its returns. */
    public void setReturnInfo(boolean cashOut, BigDecimal minOdds, BigDecimal maxOdds, BigDecimal odds, BigDecimal returns) {
        text.setText(getContext().getString(R.string.p14_detail_returns, AmountFormatter.format(odds), AmountFormatter.format(returns)));
    }

    /** A settled combination: the odds it won at and its returns. */
    public void setComboReturnInfo(boolean cashOut, BigDecimal winOdds, BigDecimal stake, BigDecimal payout, BigDecimal odds,
                                   BigDecimal returns) {
        text.setText(getContext().getString(R.string.p14_detail_returns, AmountFormatter.format(winOdds), AmountFormatter.format(returns)));
    }
}
