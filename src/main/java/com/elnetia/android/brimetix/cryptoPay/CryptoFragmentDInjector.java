/*
 * CryptoHiltFragmentD.inject casts the component to this before calling injectFragment.
 */
package com.elnetia.android.brimetix.cryptoPay;

public interface CryptoFragmentDInjector {
    void injectFragment(CryptoWithdrawFragment fragment);
}
