/*
 * Callbacks from cash-out rows: expansion changes, selection, and messages to show.
 */
package com.elnetia.android.cashoutphase3;

public interface CashOutItemListener {

    void onItemExpandChanged(boolean expanded, CashOutItemWrapper item);

    void onItemSelected(CashOutItemWrapper item);

    void showMessage(String message);

}
