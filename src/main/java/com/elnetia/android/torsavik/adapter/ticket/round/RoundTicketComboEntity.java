package com.elnetia.android.torsavik.adapter.ticket.round;

import torsavik.PellaDexHelper;
import torsavik.ticket.BaseBetInfo;

import com.elnetia.android.torsavik.api.data.EventInRound;
import com.elnetia.android.torsavik.api.data.MarketInRound;
import com.elnetia.android.torsavik.api.data.OutcomeInRound;

import java.math.BigDecimal;

/**
 * A selection of a multiple or system bet of a round's ticket: its number among the bet's legs,
 * and the bet's title, stake, win, payout and result.
 */
public class RoundTicketComboEntity extends BaseBetInfo {
    private final int number;
    private final int legCount;
    private final String title;
    private final BigDecimal stake;
    private final BigDecimal winAmount;
    private final BigDecimal payout;
    private final boolean won;

    public RoundTicketComboEntity(EventInRound event, MarketInRound market, OutcomeInRound outcome, PellaDexHelper checker,
                                  int number, int legCount, String title, BigDecimal stake, BigDecimal winAmount,
                                  BigDecimal payout, boolean won) {
        super(event, market, outcome, null, null, null, checker);
        this.number = number;
        this.legCount = legCount;
        this.title = title;
        this.stake = stake;
        this.winAmount = winAmount;
        this.payout = payout;
        this.won = won;
    }

    public int getNumber() {
        return number;
    }

    /** A bet of several legs numbers them. */
    public boolean isNumberVisible() {
        return legCount > 1;
    }

    public int getLegCount() {
        return legCount;
    }

    public String getTitle() {
        return title;
    }

    public BigDecimal getStake() {
        return stake;
    }

    public BigDecimal getWinAmount() {
        return winAmount;
    }

    /** The most the bet could pay, as placed. */
    public BigDecimal getPayout() {
        return payout;
    }

    public BigDecimal getMaxPayout() {
        return payout;
    }

    public boolean isWon() {
        return won;
    }
}
