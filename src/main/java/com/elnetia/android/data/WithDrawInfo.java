package com.elnetia.android.data;

/**
 * What the user may withdraw now: maxWithdrawAmount in minor units as text, a message when there is
 * no info, and the withholding tax config.
 */
public class WithDrawInfo {
    public boolean hasInfo;
    public String maxWithdrawAmount;
    public String message;
    public WhTaxData whTaxData;
}
