package com.elnetia.plugin.elmelio.data;

/**
 * A bet's cash-out offer: the most it pays now, at the current odds, and whether the offer
 * stands (status 0) or is suspended.
 */
public class CashOutLiteInfo {
    public String betId;
    public String maxCashOutAmount;
    public int status;
}
