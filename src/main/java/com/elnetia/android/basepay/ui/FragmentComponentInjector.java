/*
 * Component contract for injecting CommonPaybillFragment, called from
 * HiltFragmentBase.injectIfNeeded.
 */
package com.elnetia.android.basepay.ui;

public interface FragmentComponentInjector {
  void injectComponentFragment(CommonPaybillFragment fragment);
}
