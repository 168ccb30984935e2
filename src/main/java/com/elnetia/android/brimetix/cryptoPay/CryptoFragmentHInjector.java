/*
 * CryptoHiltFragmentH.inject casts the component to this before calling injectFragment.
 */
package com.elnetia.android.brimetix.cryptoPay;

public interface CryptoFragmentHInjector {
    void injectFragment(WithdrawAddressConfirmFragment fragment);
}
