package com.elnetia.android.payment.common.presentation.activity;

/** Injector for {@link TradingActivity}. */
public interface TradingActivityComponent {
  void inject(TradingActivity activity);
}
