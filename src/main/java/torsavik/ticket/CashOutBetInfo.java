/*
 * Extends BaseBetInfo with cash-out data for one bet: whether cash-out applies, an odds range, a
 * code and the stake. Event, market, outcome, PellaDex data, both outcome lists and the checker go
 * straight to the base constructor, while the added values are final and exposed through getters
 * only.
 */
package torsavik.ticket;

import torsavik.PellaDexHelper;

import com.elnetia.android.torsavik.api.data.PellaDexInRound;
import com.elnetia.android.torsavik.api.data.EventInRound;
import com.elnetia.android.torsavik.api.data.MarketInRound;
import com.elnetia.android.torsavik.api.data.OutcomeInRound;

import java.math.BigDecimal;
import java.util.List;

public class CashOutBetInfo extends BaseBetInfo {

    private final boolean cashOut;
    private final BigDecimal minOdds;
    private final BigDecimal maxOdds;
    private final String code;
    private final BigDecimal stake;

    /**
     * minOdds, maxOdds and stake are all BigDecimal and stake comes after checker, so callers must
     * match positions exactly; a swap still compiles.
     */
    public CashOutBetInfo(EventInRound event,
                          MarketInRound market,
                          OutcomeInRound outcome,
                          PellaDexInRound bet,
                          List<OutcomeInRound> pellaDexOutcomes,
                          List<OutcomeInRound> competingOutcomes,
                          boolean cashOut,
                          BigDecimal minOdds,
                          BigDecimal maxOdds, String code, PellaDexHelper checker, BigDecimal stake) {
        super(event, market, outcome, bet, pellaDexOutcomes, competingOutcomes, checker);
        this.cashOut = cashOut;
        this.minOdds = minOdds;
        this.maxOdds = maxOdds;
        this.code = code;
        this.stake = stake;
    }

    public String getCode() {
        return code;
    }

    public BigDecimal getMinOdds() {
        return minOdds;
    }

    public BigDecimal getMaxOdds() {
        return maxOdds;
    }

    public BigDecimal getStake() {
        return stake;
    }

    public boolean isCashOut() {
        return cashOut;
    }
}
