package com.elnetia.android.data;

/**
 * An offline (partner) withdrawal: times in epoch milliseconds, amounts in minor units.
 */
public class OfflineDetailsData {
    public String tradeId;
    public int status;
    public long initAmount;
    public long ptnFee;
    public long cancelFee;
    public String ptnCode;
    public String ptnInfo;
    public String pin;
    public long requestTime;
    public long approveTime;
    public long finishTime;
}
