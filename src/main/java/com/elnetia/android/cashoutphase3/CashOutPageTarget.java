/*
 * Page moves reported through AutoCashoutListener: initial, previous, current or next.
 */
package com.elnetia.android.cashoutphase3;

public enum CashOutPageTarget {
    INIT, PREV, CURRENT, NEXT;
}
