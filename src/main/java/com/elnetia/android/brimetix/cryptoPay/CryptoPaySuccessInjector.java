package com.elnetia.android.brimetix.cryptoPay;

/**
 * CryptoPaySuccessBaseActivity casts its generated component to this type before injecting.
 */
public interface CryptoPaySuccessInjector {
    void injectActivity(CryptoPaySuccessActivity activity);
}
