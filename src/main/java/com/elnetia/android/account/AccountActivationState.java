/*
 * Empty marker interface that declares no methods and carries no state.
 */
package com.elnetia.android.account;

public interface AccountActivationState {
}
