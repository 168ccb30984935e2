package com.elnetia.plugin.elmelio.data;

/**
 * One offline (partner cash-out) withdrawal request of the list: amounts in 1/10000, times in
 * milliseconds; status 10 submitted, 11 waiting, 12 accepted (with its pin), 20 paid, 30 failed,
 * 35/36 cancelled (36 with a fee), 37 rejected, 90/91 expired.
 */
public class OfflineWithdraw {
    public String tradeId;
    public int status;
    public long initAmount;
    public long cancelFee;
    public long requestTime;
    public String ptnCode;
    public String pin;
}
