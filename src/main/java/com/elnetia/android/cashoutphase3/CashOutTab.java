/*
 * Cash-out list tabs: an initial state, all, cash-out available, live games.
 */
package com.elnetia.android.cashoutphase3;

public enum CashOutTab {
    INIT,
    ALL,
    CASH_OUT_AVAILABLE,
    LIVE_GAMES
}
