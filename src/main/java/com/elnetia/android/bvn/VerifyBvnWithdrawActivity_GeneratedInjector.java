package com.elnetia.android.bvn;

/**
 * Hilt's member injector for VerifyBvnWithdrawActivity; the app component implements it.
 */
public interface VerifyBvnWithdrawActivity_GeneratedInjector {
    void injectVerifyBvnWithdrawActivity(VerifyBvnWithdrawActivity activity);
}
