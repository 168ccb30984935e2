package com.elnetia.android.data;

/**
 * Partner withdrawal fee config; null fields mean the defaults.
 */
public class PartnerBOConfig {
    public String feeRate;
    public String maxFeeAmount;
}
