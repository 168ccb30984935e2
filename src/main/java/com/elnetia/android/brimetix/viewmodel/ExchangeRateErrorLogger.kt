/*
 * Logs a failed exchange rate load under the SB_COMMON tag and emits nothing to the collector.
 */
package com.elnetia.android.brimetix.viewmodel

import timber.log.Timber
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.ExchangeRateData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponse<ExchangeRateData>>.logExchangeRateError(error: Throwable) {
    Timber.tag("SB_COMMON").e(error)
}
