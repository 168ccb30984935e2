package com.elnetia.android.data;

/**
 * A submitted transfer: its status, trade id, recipient and amount.
 */
public class SubmitData {
    public int status;
    public String tradeId;
    public String recipientPhoneCountryCode;
    public String recipientPhone;
    public String initAmount;
}
