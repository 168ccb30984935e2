package com.elnetia.android.basepay;

/**
 * Hilt's member injector for TransactionSuccessActivity; the app component implements it.
 */
public interface TransactionSuccessActivity_GeneratedInjector {
    void injectTransactionSuccessActivity(TransactionSuccessActivity activity);
}
