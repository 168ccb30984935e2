/*
 * Injection entry point for CommonMobileMoneyWithdrawActivity, implemented by the component its
 * base class reaches through generatedComponent().
 */
package com.elnetia.android.basepay.ui;

public interface CommonMobileMoneyWithdrawActivityInjector {
  void injectCommonMobileMoneyWithdrawActivity(CommonMobileMoneyWithdrawActivity activity);
}
