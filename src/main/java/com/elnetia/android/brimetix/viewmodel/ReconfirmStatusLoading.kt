/*
 * Emits Result.Loading to a collector of BaseResponse<CryptoReconfirmStatus> results; it holds no
 * state, so each call emits exactly one value.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.CryptoReconfirmStatus
import kotlinx.coroutines.flow.FlowCollector

internal class ReconfirmStatusLoading {
    suspend operator fun invoke(collector: FlowCollector<Result<BaseResponse<CryptoReconfirmStatus>>>) {
        collector.emit(Result.Loading)
    }
}
