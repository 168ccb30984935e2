/*
 * Fills the account helper field of a WithdrawKycAgentActivity from the provider given at
 * construction.
 */
package com.elnetia.android.payment.withdraw.presentation.activity;

import javax.inject.Provider;

import account.AccountHelper2;
import dagger.MembersInjector;

public final class WithdrawKycAgentActivity_MembersInjector implements MembersInjector<WithdrawKycAgentActivity> {
  private final Provider<AccountHelper2> accountHelperProvider;

  public WithdrawKycAgentActivity_MembersInjector(Provider<AccountHelper2> accountHelperProvider) {
    this.accountHelperProvider = accountHelperProvider;
  }

  @Override
  public void injectMembers(WithdrawKycAgentActivity instance) {
    // The provider is asked once per injection, and its result replaces any earlier value of the
    // field.
    injectAccountHelper(instance, accountHelperProvider.get());
  }

  public static void injectAccountHelper(WithdrawKycAgentActivity instance, AccountHelper2 accountHelper) {
    instance.accountHelper = accountHelper;
  }
}
