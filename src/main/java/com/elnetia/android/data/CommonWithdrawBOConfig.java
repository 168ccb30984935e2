package com.elnetia.android.data;

import java.math.BigDecimal;

/**
 * Withdrawal fee, fee-free threshold (currency units) and how many accounts may be saved.
 */
public class CommonWithdrawBOConfig {
    public BigDecimal feeAmount = BigDecimal.ZERO;
    public BigDecimal feeFree = BigDecimal.ZERO;
    public int assetLimitCount = 1;
    /** The fee table by withdrawal amount ("withdraw.fee.range"). */
    public java.util.List<Range> drawRanges;
}
