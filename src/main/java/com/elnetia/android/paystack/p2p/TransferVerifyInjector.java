/*
 * Interface that the fragment's Hilt component is cast to so that it can inject
 * TransferVerifyFragment.
 */
package com.elnetia.android.paystack.p2p;

public interface TransferVerifyInjector {
    void injectTransferVerifyFragment(TransferVerifyFragment fragment);
}
