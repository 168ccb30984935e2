/*
 * Empty final class with no fields or methods.
 */
package com.elnetia.android.payment.common.presentation.activity;

public final class TradingActivityModule {}
