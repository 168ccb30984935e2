package com.elnetia.plugin.elmelio.data;

/**
 * The answer to an instant cash-out: how many of the user's bets can still be cashed out, and,
 * when the offer moved before it went through, the bet's new figures (stake left, offer,
 * coefficient).
 */
public class CashOutResponse {
    public int remainCount;
    public String aStake;
    public String maxCashOutAmount;
    public String availableStake;
    public String coefficient;
    public boolean isSupportPartial;

    public String getAStake() {
        return aStake;
    }
}
