package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AmountFormatter;

import com.elnetia.android.gp.R;

import java.math.BigDecimal;

/** A round ticket's bet: its stake, the odds it was settled at and what it returned. */
public class RoundTicketBetDetailReturnInfoLayout extends LinearLayout {
    private final TextView text;

    public RoundTicketBetDetailReturnInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
    }

    /** A single bet: the ticket's other returns, its stake, odds and returns. */
    public void setReturnInfo(boolean single, BigDecimal otherReturns, BigDecimal stake, BigDecimal odds, BigDecimal returns) {
        text.setText(getContext().getString(R.string.p14_round_returns, AmountFormatter.format(stake),
                AmountFormatter.format(odds), AmountFormatter.format(returns)));
    }

    /** A combination: what it won, its stake, payout, odds and returns. */
    public void setComboReturnInfo(boolean single, BigDecimal winAmount, BigDecimal stake, BigDecimal payout, BigDecimal odds,
                                   BigDecimal returns) {
        text.setText(getContext().getString(R.string.p14_round_returns, AmountFormatter.format(stake),
                AmountFormatter.format(odds), AmountFormatter.format(returns)));
    }
}
