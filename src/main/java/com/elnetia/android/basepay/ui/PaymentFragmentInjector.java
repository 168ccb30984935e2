/*
 * Component contract for injecting MultiChannelDepositFragment, used by
 * PaymentFragmentBase.inject().
 */
package com.elnetia.android.basepay.ui;

public interface PaymentFragmentInjector {
  void injectPaymentFragment(MultiChannelDepositFragment fragment);
}
