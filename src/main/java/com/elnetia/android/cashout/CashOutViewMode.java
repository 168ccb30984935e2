/*
 * Two display modes, each carrying its own constant name as the string getValue returns.
 */
package com.elnetia.android.cashout;

public enum CashOutViewMode {
    CARD_MODE("CARD_MODE"),
    LIST_MODE("LIST_MODE");

    private final String value;

    CashOutViewMode(String str) {
        value = str;
    }

    public final String getValue() {
        return value;
    }
}
