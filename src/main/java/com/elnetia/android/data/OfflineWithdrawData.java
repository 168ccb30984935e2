package com.elnetia.android.data;

/**
 * An accepted offline withdrawal; -1 marks a time or fee the server did not send.
 */
public class OfflineWithdrawData {
    public String tradeId;
    public long acceptTime;
    public long feeAmount;
}
