package com.elnetia.android.paystack;

/**
 * Injector for OnlineWithdrawFragment; the component passes the fragment to onResult.
 */
public interface ResultCallback {
	void onResult(OnlineWithdrawFragment result);
}
