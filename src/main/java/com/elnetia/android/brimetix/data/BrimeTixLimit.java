package com.elnetia.android.brimetix.data;

/**
 * One limit entry of the remote config: the amount (times 10000) for a currency in a country.
 */
public class BrimeTixLimit {
    public String currency;
    public String country;
    public long amount;
}
