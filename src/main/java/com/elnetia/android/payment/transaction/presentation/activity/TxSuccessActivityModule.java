/*
 * Empty final class with no fields or methods.
 */
package com.elnetia.android.payment.transaction.presentation.activity;

public final class TxSuccessActivityModule {}
