/*
 * Emits a throwable as Result.Failure to a collector of BaseResponse<RefreshCurrencyData> results,
 * so downstream receives the error as a value rather than as an exception.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.RefreshCurrencyData
import kotlinx.coroutines.flow.FlowCollector

class RefreshCurrencyErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Result<BaseResponse<RefreshCurrencyData>>>,
        cause: Throwable
    ) {
        collector.emit(Result.Failure(cause))
    }
}
