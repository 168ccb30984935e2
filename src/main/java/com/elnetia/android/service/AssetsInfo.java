/*
 * Plain mutable holder pairing an account with balance, coins, gifts, bank-pay limit, audit status
 * and last hint time.
 */
package com.elnetia.android.service;

import android.accounts.Account;

public class AssetsInfo {
    public Account account;

    public long balance;
    public long coins;
    public int validGiftNum;
    public long validGiftAmount;

    public long bankPayDailyLimit;
    public boolean overLimit;

    public int auditStatus;

    public long lastHintTime;
}
