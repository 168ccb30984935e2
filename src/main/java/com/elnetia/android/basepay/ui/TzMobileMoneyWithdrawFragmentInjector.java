/*
 * Component contract for injecting TzMobileMoneyWithdrawFragment, used by
 * WithdrawFragmentBase.inject().
 */
package com.elnetia.android.basepay.ui;

public interface TzMobileMoneyWithdrawFragmentInjector {
  void injectTzMobileMoneyWithdrawFragment(TzMobileMoneyWithdrawFragment fragment);
}
