/*
 * Three badge states: no badge, a new badge, or checked.
 */
package com.elnetia.android.cashoutphase3;

public enum CashOutBadgeState {
    NONE,
    NEW,

    CHECKED
}
