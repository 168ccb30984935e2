package com.elnetia.android.paystack;

/**
 * Single-method interface, so a lambda can receive the CallbackResult.
 */
public interface ResultCallback {
	void onResult(CallbackResult result);
}
