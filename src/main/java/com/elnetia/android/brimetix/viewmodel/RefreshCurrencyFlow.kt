/*
 * Exposes a stream of BaseResponse<RefreshCurrencyData> as a Result stream by feeding each
 * upstream value to a RefreshCurrencyCollector that wraps the downstream collector.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.RefreshCurrencyData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshCurrencyFlow(
    private val upstream: Flow<BaseResponse<RefreshCurrencyData>>
) : Flow<Result<BaseResponse<RefreshCurrencyData>>> {
    override suspend fun collect(collector: FlowCollector<Result<BaseResponse<RefreshCurrencyData>>>) {
        // Every collect call builds a new wrapper, so separate collections share none.
        upstream.collect(RefreshCurrencyCollector(collector))
    }
}
