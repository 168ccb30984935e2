/*
 * Lets HiltWithdrawActivity's component inject a GlobalWithdrawActivity through one cast call.
 */
package com.elnetia.android.brimetix;

public interface WithdrawActivityInjector {
    void injectWithdrawActivity(GlobalWithdrawActivity uiActivity);
}
