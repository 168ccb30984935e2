/*
 * Turns a stream of BaseResponse<JsonObject> into a stream of Result values by collecting the
 * upstream and passing each response to the downstream collector through a private wrapper.
 */
package com.elnetia.android.brimetix.viewmodel

import com.google.gson.JsonObject
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits each upstream response wrapped in Result.Success.
class UpdateWalletFlow(
    private val upstream: Flow<BaseResponse<JsonObject>>
) : Flow<Result<BaseResponse<JsonObject>>> {
    override suspend fun collect(collector: FlowCollector<Result<BaseResponse<JsonObject>>>) {
        upstream.collect(UpdateWalletMapper(collector));
    }

    private class UpdateWalletMapper<T>(
        private val collector: FlowCollector<Result<BaseResponse<JsonObject>>>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // T is inferred as BaseResponse<JsonObject> from the upstream, so this erased cast
            // checks only the BaseResponse class at runtime.
            @Suppress("UNCHECKED_CAST")
            collector.emit(Result.Success(value as BaseResponse<JsonObject>))
        }
    }
}
