package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * One of the user's open bets as the open-bets and cash-out pages read it: its stake and potential
 * winnings (in the currency), its selections, and its cash-out offer while it can be cashed out.
 */
public class Bet {
    public String id;
    public long createTime;
    public String stake;
    public String potentialWinnings;
    public boolean isCashable;
    public CashOut cashOut;
    public List<BetSelection> selections;
    public String maxCashOutAmount;
    public boolean isHugeCombo;
    public int combinationNum;
    public List<SubBet> subBets;
    /** The stake when placed (stake is what a partial cash-out left running). */
    public String originStake;
    /** Why the bet can't be cashed out now, as the server words it. */
    public String notCashableReason;
    /** The potential winnings of the stake left running. */
    public String remainPotentialWinnings;
    public String orderType;
    public String betType;
    /** The state of its cash-out button (cashout.status.CashOutStatus codes). */
    public int btnState;
    /** The bet's state: 0 while it runs (an open bet), else settled or cashed out. */
    public int status;
    public String shareCode;
    public String shareUrl;

    /** Whether a pick's event is in play. */
    public boolean isLive() {
        if (selections == null) return false;
        for (BetSelection selection : selections) {
            if (selection.eventStatus == 1 || selection.eventStatus == 2) return true;
        }
        return false;
    }

    public String getReason() {
        return notCashableReason;
    }

    public String getPotWin() {
        return potentialWinnings;
    }

    /** Takes the other copy's current state (a refreshed copy of the same bet). */
    public void update(Bet other) {
        stake = other.stake;
        potentialWinnings = other.potentialWinnings;
        isCashable = other.isCashable;
        cashOut = other.cashOut;
        selections = other.selections;
    }
}
