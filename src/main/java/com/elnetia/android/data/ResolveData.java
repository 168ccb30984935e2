package com.elnetia.android.data;

/**
 * The recipient and amount (minor units) a transfer resolves to before it is submitted.
 */
public class ResolveData {
    public String recipientPhoneCountryCode;
    public String recipientPhoneNo;
    public long payAmount;
}
