/*
 * Extends BaseBetInfo with the result-side values of a bet: leg count, settled flag, win odds,
 * stake, payout, cash-out availability, a code and a maximum payout. Shared event, market and
 * outcome data go to the base constructor. The added fields have getters only, so none changes
 * after construction even though only maxPayout is declared final.
 */
package torsavik.ticket;

import torsavik.PellaDexHelper;

import com.elnetia.android.torsavik.api.data.PellaDexInRound;
import com.elnetia.android.torsavik.api.data.EventInRound;
import com.elnetia.android.torsavik.api.data.MarketInRound;
import com.elnetia.android.torsavik.api.data.OutcomeInRound;

import java.math.BigDecimal;
import java.util.List;

public class SettledBetInfo extends BaseBetInfo {

    private boolean settled;
    private boolean cashOutAvailable;
    private int legCount;
    private BigDecimal payout;
    private BigDecimal winOdds;
    private BigDecimal stakeAmount;
    private String code;
    private final BigDecimal maxPayout;


    /**
     * legCount is taken as given, not counted from pellaDexOutcomes. settled and
     * cashOutAvailable are independent flags, so one does not constrain the other.
     */
    public SettledBetInfo(EventInRound event,
                          MarketInRound market,
                          OutcomeInRound outcome,
                          PellaDexInRound bet,
                          List<OutcomeInRound> pellaDexOutcomes,
                          List<OutcomeInRound> competingOutcomes,
                          int legCount,
                          boolean settled,
                          BigDecimal winOdds,
                          BigDecimal stakeAmount,
                          BigDecimal payout,
                          boolean cashOutAvailable, String code, PellaDexHelper checker, BigDecimal maxPayout) {
        // winOdds, stakeAmount and payout arrive as three adjacent BigDecimals, with maxPayout a
        // fourth after checker, so swapping any two of them still compiles.
        super(event, market, outcome, bet, pellaDexOutcomes, competingOutcomes, checker);
        this.legCount = legCount;
        this.settled = settled;
        this.winOdds = winOdds;
        this.stakeAmount = stakeAmount;
        this.payout = payout;
        this.cashOutAvailable = cashOutAvailable;
        this.code = code;
        this.maxPayout = maxPayout;
    }

    public String getCode() {
        return code;
    }

    public int getLegCount() {
        return legCount;
    }

    public BigDecimal getPayout() {
        return payout;
    }

    public BigDecimal getWinOdds() {
        return winOdds;
    }

    public BigDecimal getStakeAmount() {
        return stakeAmount;
    }

    public BigDecimal getMaxPayout() {
        return maxPayout;
    }


    public boolean isCashOutAvailable() {
        return cashOutAvailable;
    }

    public boolean isSettled() {
        return settled;
    }

}
