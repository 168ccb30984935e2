/*
 * Single-method callback that hands a TransferPinActivity to the implementer through
 * onPinVerified.
 */
package com.elnetia.android.paystack.p2p;

public interface TransferPinCallback {
    void onPinVerified(TransferPinActivity activity);
}
