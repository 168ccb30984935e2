/*
 * The generated fragment component must implement this so Hilt_SystemInfoFragment can inject
 * SystemInfoFragment.
 */
package com.elnetia.android.fragment;

public interface SystemInfoFragmentInjector {
  void injectFragment(SystemInfoFragment SystemInfoFragment);
}
