/*
 * Carries one selection of a single ticket's bet into the round ticket list. It holds the bet's
 * stake and win and the whole ticket's return, all converted from the 1/10000 units by the
 * builder. The builder sets the title flag on every row of the ticket's first bet and sets the
 * return flag on every row, so the view holder can tell which rows draw those parts.
 */
package com.elnetia.android.torsavik.adapter.ticket.round;

import torsavik.PellaDexHelper;
import torsavik.ticket.BaseBetInfo;

import com.elnetia.android.torsavik.api.data.EventInRound;
import com.elnetia.android.torsavik.api.data.MarketInRound;
import com.elnetia.android.torsavik.api.data.OutcomeInRound;

import java.math.BigDecimal;

/** A single bet of a round's ticket: its selection, stake and win, the ticket's total return. */
public class RoundTicketBetEntity extends BaseBetInfo {
    private final BigDecimal stake;
    private final BigDecimal winAmount;
    /**
     * This is the ticket's total, not this bet's own, so every row of the same ticket carries the
     * same value.
     */
    private final BigDecimal totalReturn;
    private final boolean titleVisible;
    private final boolean returnInfoVisible;

    public RoundTicketBetEntity(EventInRound event, MarketInRound market, OutcomeInRound outcome, PellaDexHelper checker,
                                BigDecimal stake, BigDecimal winAmount, BigDecimal totalReturn,
                                boolean titleVisible, boolean returnInfoVisible) {
        // Only the event, market, outcome and checker are passed on; the base class's fourth to
        // sixth parameters get null.
        super(event, market, outcome, null, null, null, checker);
        this.stake = stake;
        this.winAmount = winAmount;
        this.totalReturn = totalReturn;
        this.titleVisible = titleVisible;
        this.returnInfoVisible = returnInfoVisible;
    }

    public BigDecimal getStake() {
        return stake;
    }

    public BigDecimal getWinAmount() {
        return winAmount;
    }

    public BigDecimal getTotalReturn() {
        return totalReturn;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public boolean isReturnInfoVisible() {
        return returnInfoVisible;
    }
}
