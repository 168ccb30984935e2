package com.elnetia.plugin.elmelio.data;

/**
 * An auto cash-out rule set on an open bet.
 */
public class AutoCashOut {
    public String betId;
}
