/*
 * Component contract for injecting ListFragment, used by ListFragmentBase.inject().
 */
package com.elnetia.android.basepay.ui;

public interface ListFragmentInjector {
  void injectListFragment(ListFragment fragment);
}
