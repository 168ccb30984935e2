/*
 * Wraps each response that reaches it in Result.Success and passes it to the downstream collector.
 * Exceptions are not caught here, so they propagate to whoever collects.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.brimetix.data.RefreshCurrencyData
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

class RefreshCurrencyCollector(
    private val downstream: FlowCollector<Result<BaseResponse<RefreshCurrencyData>>>
) : FlowCollector<BaseResponse<RefreshCurrencyData>> {
    override suspend fun emit(value: BaseResponse<RefreshCurrencyData>) {
        downstream.emit(Result.Success(value))
    }
}
