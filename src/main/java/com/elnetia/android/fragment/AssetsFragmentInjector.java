/*
 * The generated fragment component must implement this so Hilt_AssetsAwareFragment can inject
 * AssetsAwareFragment.
 */
package com.elnetia.android.fragment;

public interface AssetsFragmentInjector {
  void injectFragment(AssetsAwareFragment AssetsAwareFragment);
}
