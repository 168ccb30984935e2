package com.elnetia.android.brimetix.viewmodel

import bx.a_2
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.ExchangeRateData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits nothing, so downstream collectors receive no value for this error.
 */
internal suspend fun FlowCollector<BaseResponse<ExchangeRateData>>.logExchangeRateError(error: Throwable) {
    a_2.a.o("SB_COMMON").b(error)
}
