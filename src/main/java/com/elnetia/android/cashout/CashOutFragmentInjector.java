/*
 * Injection entry point that CashOutFragmentBase casts its component to.
 */
package com.elnetia.android.cashout;

public interface CashOutFragmentInjector {
    void inject(CashOutFragment fragment);
}
