/*
 * Callbacks for an item's expand state changing and for its cash-out click.
 */
package com.elnetia.android.cashout;

public interface CashOutItemListener {
    void onItemExpandChanged(boolean isExpanded, CashOutItemWrapper cashOutItem);

    void onCashOutClicked(CashOutItemWrapper cashOutItem);
}
