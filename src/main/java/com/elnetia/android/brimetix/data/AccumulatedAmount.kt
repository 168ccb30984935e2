package com.elnetia.android.brimetix.data

/**
 * The amount summed over one period, in units of 1/10000.
 */
data class AccumulatedAmount(val summaryAmount: Double?)
