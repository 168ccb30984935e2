package com.elnetia.android.brimetix.data

/**
 * Amounts already paid, per channel id, per provider id and combined.
 */
data class FullSummaryData(
    val channelSummary: Map<Int, SummaryData>?,
    val providerSummary: Map<Int, SummaryData>?,
    val combinedSummary: SummaryData?
) {
    data class SummaryData(
        val daily: List<AccumulatedAmount?>?,
        val monthly: List<AccumulatedAmount?>?,
        val lifetime: List<AccumulatedAmount?>?
    )
}
