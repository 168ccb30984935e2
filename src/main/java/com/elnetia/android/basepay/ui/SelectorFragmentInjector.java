/*
 * Component contract for injecting CommonMobileMoneyDepositFragment, used by
 * SelectorFragmentBase.inject().
 */
package com.elnetia.android.basepay.ui;

public interface SelectorFragmentInjector {
  void injectSelectorFragment(CommonMobileMoneyDepositFragment fragment);
}
