package com.elnetia.android.data;

/**
 * One entry of the withdrawal fee range table ("withdraw.fee.range" in the pocket config), read
 * from the config's JSON and handed whole to the fee calculation.
 */
public class Range {
    public long lower;
    public long upper;
    public long amount;
    /** A BonusType ordinal: a fixed amount, or ratio (1/10000 of the deposit). */
    public int feeType;
    public long ratio;
}
