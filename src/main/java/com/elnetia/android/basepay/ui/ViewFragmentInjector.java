/*
 * Component contract for injecting WithdrawConfirmDialog, used by
 * HiltComponentBase.injectIfNeeded.
 */
package com.elnetia.android.basepay.ui;

public interface ViewFragmentInjector {
  void injectViewFragment(WithdrawConfirmDialog fragment);
}
