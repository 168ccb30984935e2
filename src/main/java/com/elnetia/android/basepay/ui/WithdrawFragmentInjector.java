/*
 * Component contract for injecting TzMultiChannelMobileMoneyWithdrawFragment, used by
 * SecondaryFragmentBase.inject().
 */
package com.elnetia.android.basepay.ui;

public interface WithdrawFragmentInjector {
  void injectWithdrawFragment(TzMultiChannelMobileMoneyWithdrawFragment fragment);
}
