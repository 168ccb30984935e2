/*
 * Declares the single call that fills a GhDepositActivity's members.
 */
package com.elnetia.android.ghpay;

public abstract interface GhDepositInjector {
    abstract void inject(GhDepositActivity activity);
}
