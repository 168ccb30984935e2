/*
 * The activity component implements this interface; Hilt_TxFixStatusActivity calls it to inject
 * the activity.
 */
package com.elnetia.android.payment.transaction.presentation.activity;

/** Injector for {@link TxFixStatusActivity}. */
public interface TxFixStatusActivity_GeneratedInjector {
  void injectTxFixStatusActivity(TxFixStatusActivity activity);
}
