package com.elnetia.android.payment.withdraw.presentation.activity;

/** Injector for {@link WithdrawKycAgentActivity}. */
public interface WithdrawKycAgentComponent {
  void inject(WithdrawKycAgentActivity activity);
}
