/*
 * Lets HiltDepositActivity's component inject a GlobalDepositActivity through one cast call.
 */
package com.elnetia.android.brimetix;

public interface DepositActivityInjector {
    void injectDepositActivity(GlobalDepositActivity uiActivity);
}
