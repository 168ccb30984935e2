/*
 * Emits Result.Loading to a collector of BaseResponse<RefreshCurrencyData> results; it holds no
 * state, so each call emits exactly one value.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.RefreshCurrencyData
import kotlinx.coroutines.flow.FlowCollector

class RefreshCurrencyLoading {
    suspend operator fun invoke(collector: FlowCollector<Result<BaseResponse<RefreshCurrencyData>>>) {
        collector.emit(Result.Loading)
    }
}
