package com.elnetia.android.cashoutphase3;

/**
 * Each value's string equals its constant name, so getValue() and name() agree.
 */
public enum CashOutViewMode {
    CARD_MODE("CARD_MODE"),
    LIST_MODE("LIST_MODE");

    /** The mode the open-bets list shows next. */
    private static CashOutViewMode current = CARD_MODE;

    private final String value;

    CashOutViewMode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    /** Makes this the mode the open-bets list shows next. */
    public final void setAsCurrent() {
        current = this;
    }
}
