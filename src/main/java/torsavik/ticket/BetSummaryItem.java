/*
 * Carries fixed values for a ticket's bet summary row: totals for win, stake and odds, payout, a
 * label and the cash-out, settled and resolved flags. There are no setters, so nothing changes
 * after construction.
 */
package torsavik.ticket;

import app.torsavik.ticket.ItemTypes;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

public class BetSummaryItem implements MultiItemEntity {

    private BigDecimal totalWin, totalStake, totalOdds, payout;
    private boolean cashOut, settled, resolved;
    private String label;

    /**
     * Arguments come in a different order from the fields: label precedes settled and resolved,
     * and payout comes last.
     */
    public BetSummaryItem(BigDecimal totalWin,
                          BigDecimal totalStake,
                          BigDecimal totalOdds, boolean cashOut,
                          String label, boolean settled, boolean resolved, BigDecimal payout) {
        this.totalWin = totalWin;
        this.totalStake = totalStake;
        this.totalOdds = totalOdds;
        this.cashOut = cashOut;
        this.label = label;
        this.settled = settled;
        this.resolved = resolved;
        this.payout = payout;
    }

    public BigDecimal getTotalOdds() {
        return totalOdds;
    }

    public BigDecimal getTotalWin() {
        return totalWin;
    }

    public BigDecimal getTotalStake() {
        return totalStake;
    }

    public String getLabel() {
        return label;
    }

    public BigDecimal getPayout() {
        return payout;
    }

    public boolean isSettled() {
        return settled;
    }

    public boolean isCashOut() {
        return cashOut;
    }

    /**
     * Fixed type that lets the multi-type list adapter pick the summary row layout for this item.
     */
    @Override
    public int getItemType() {
        return ItemTypes.bet_summary;
    }

    public boolean isResolved() {
        return resolved;
    }
}
