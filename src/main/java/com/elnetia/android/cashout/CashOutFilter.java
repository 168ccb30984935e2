/*
 * Four filter constants; nothing in this enum attaches any behaviour to them.
 */
package com.elnetia.android.cashout;

public enum CashOutFilter {
    INIT,
    ALL,
    CASH_OUT_AVAILABLE,
    LIVE_GAMES;
}
