/*
 * Declares a single callback that takes an AccountActivationActivity instance.
 */
package com.elnetia.android.account;

public interface ActivationRequestListener {
  void onActivationRequested(AccountActivationActivity fragment);
}
