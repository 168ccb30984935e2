/*
 * Declares one callback, onDepositActivityAttached, which hands an implementer an
 * NgDepositActivity instance.
 */
package com.elnetia.android.paystack;

public interface NgDepositActivityListener {
    void onDepositActivityAttached(NgDepositActivity activity);
}
