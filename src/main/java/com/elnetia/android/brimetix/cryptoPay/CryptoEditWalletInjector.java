/*
 * The component is cast to this type inside CryptoEditWalletBaseActivity.inject.
 */
package com.elnetia.android.brimetix.cryptoPay;

public interface CryptoEditWalletInjector {
    void injectActivity(CryptoEditWalletActivity activity);

}
