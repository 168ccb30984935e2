package com.elnetia.plugin.elmelio.data;

/** A cash-out of a bet, as a bet history row shows it; its callers read no member of it. */
public class CashOutHistory {
}
