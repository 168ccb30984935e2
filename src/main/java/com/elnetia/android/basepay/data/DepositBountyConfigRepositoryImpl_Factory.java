/*
 * Provider that builds a new DepositBountyConfigRepositoryImpl on each get() call from an injected
 * CommonConfigApi provider. create() wraps that provider, and newInstance() builds the repository
 * from a concrete api.
 */
package com.elnetia.android.basepay.data;

import app.api2.CommonConfigApi;

import javax.inject.Provider;

public final class DepositBountyConfigRepositoryImpl_Factory implements Provider<DepositBountyConfigRepositoryImpl> {
  private final Provider<CommonConfigApi> apiServiceProvider;

  public DepositBountyConfigRepositoryImpl_Factory(
      Provider<CommonConfigApi> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DepositBountyConfigRepositoryImpl get() {
    // The api provider is read on every call, not stored when the factory is built.
    return newInstance(apiServiceProvider.get());
  }

  public static DepositBountyConfigRepositoryImpl_Factory create(
      Provider<CommonConfigApi> apiServiceProvider) {
    return new DepositBountyConfigRepositoryImpl_Factory(apiServiceProvider);
  }

  public static DepositBountyConfigRepositoryImpl newInstance(CommonConfigApi apiService) {
    return new DepositBountyConfigRepositoryImpl(apiService);
  }
}
