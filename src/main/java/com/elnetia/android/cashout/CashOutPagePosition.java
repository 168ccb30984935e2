/*
 * Four page-position constants, passed to CashOutCallback.onPageChanged.
 */
package com.elnetia.android.cashout;

public enum CashOutPagePosition {
    INIT,
    PREV,
    CURRENT,
    NEXT
}
