package com.elnetia.plugin.elmelio.data;

/**
 * An open bet's cash-out state as its list reads it: the most it pays now and whether the offer
 * stands (status 0), the stake still open to cash out, the coefficient and whether a part of it
 * may be cashed out.
 */
public class CashOut {
    public String maxCashOutAmount;
    public int status;
    public String availableStake;
    public String coefficient;
    public boolean isSupportPartial;
}
