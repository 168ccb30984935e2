package com.elnetia.android.payment.transaction.presentation.activity;

/** Injector for {@link TxSuccessActivity}. */
public interface TxSuccessActivityComponent {
  void inject(TxSuccessActivity activity);
}
