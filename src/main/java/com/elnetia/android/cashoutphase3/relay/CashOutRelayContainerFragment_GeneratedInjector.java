/*
 * Hilt's member injector for CashOutRelayContainerFragment, which the fragment's component
 * implements.
 */
package com.elnetia.android.cashoutphase3.relay;

public interface CashOutRelayContainerFragment_GeneratedInjector {
    void injectCashOutRelayContainerFragment(CashOutRelayContainerFragment fragment);
}
