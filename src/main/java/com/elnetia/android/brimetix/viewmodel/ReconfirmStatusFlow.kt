/*
 * Turns a stream of BaseResponse<CryptoReconfirmStatus> into a stream of Result values by passing
 * each upstream response to the downstream collector through a private wrapper.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.CryptoReconfirmStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits each upstream response wrapped in Result.Success.
internal class ReconfirmStatusFlow(
    private val upstream: Flow<BaseResponse<CryptoReconfirmStatus>>
) : Flow<Result<BaseResponse<CryptoReconfirmStatus>>> {
    override suspend fun collect(collector: FlowCollector<Result<BaseResponse<CryptoReconfirmStatus>>>) {
        // Each collect call starts its own upstream collection, and exceptions from the upstream
        // are not caught here.
        upstream.collect(ReconfirmStatusMapper(collector));
    }

    private class ReconfirmStatusMapper<T>(
        private val collector: FlowCollector<Result<BaseResponse<CryptoReconfirmStatus>>>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // T is inferred as BaseResponse<CryptoReconfirmStatus> from the upstream, so this
            // erased cast checks only the BaseResponse class at runtime.
            @Suppress("UNCHECKED_CAST")
            collector.emit(Result.Success(value as BaseResponse<CryptoReconfirmStatus>))
        }
    }
}
