/*
 * Component contract for injecting TzWithdrawActivity, used by TzWithdrawActivityBase.inject().
 */
package com.elnetia.android.basepay.ui;

public interface TzWithdrawActivityInjector {
  void injectTzWithdrawActivity(TzWithdrawActivity activity);
}
