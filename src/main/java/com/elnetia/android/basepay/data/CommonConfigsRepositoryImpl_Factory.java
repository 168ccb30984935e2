/*
 * Provider that builds a new CommonConfigsRepositoryImpl on each get() call. It takes a country
 * code string and a CommonConfigApi from its two injected providers. create() wraps the providers,
 * and newInstance() calls the constructor directly with concrete values.
 */
package com.elnetia.android.basepay.data;

import app.api2.CommonConfigApi;

import javax.inject.Provider;

public final class CommonConfigsRepositoryImpl_Factory implements Provider<CommonConfigsRepositoryImpl> {
  private final Provider<String> countryCodeProvider;

  private final Provider<CommonConfigApi> apiServiceProvider;

  public CommonConfigsRepositoryImpl_Factory(Provider<String> countryCodeProvider,
      Provider<CommonConfigApi> apiServiceProvider) {
    this.countryCodeProvider = countryCodeProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CommonConfigsRepositoryImpl get() {
    // Both providers are read again on every call, so each instance gets the country code current
    // at that moment.
    return newInstance(countryCodeProvider.get(), apiServiceProvider.get());
  }

  public static CommonConfigsRepositoryImpl_Factory create(
      Provider<String> countryCodeProvider, Provider<CommonConfigApi> apiServiceProvider) {
    return new CommonConfigsRepositoryImpl_Factory(countryCodeProvider, apiServiceProvider);
  }

  public static CommonConfigsRepositoryImpl newInstance(String countryCode,
      CommonConfigApi apiService) {
    return new CommonConfigsRepositoryImpl(countryCode, apiService);
  }
}
