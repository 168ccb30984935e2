/*
 * Injection entry point for CashOutFragment, called once from BaseCashOutFragment.
 */
package com.elnetia.android.cashoutphase3;

public interface CashOutFragmentComponent {
    void inject(CashOutFragment cashOutFragmentNew);
}
