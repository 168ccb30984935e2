/*
 * Component contract for injecting TzDepositActivity, used by TzDepositActivityBase.inject().
 */
package com.elnetia.android.basepay.ui;

public interface TzDepositActivityInjector {
  void injectTzDepositActivity(TzDepositActivity activity);
}
