/*
 * Sends a caught throwable downstream as a failure value, so errors reach the collector through
 * the same result stream as JsonObject responses.
 */
package com.elnetia.android.brimetix.viewmodel

import com.google.gson.JsonObject
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/** Emits the error as a failure result. */
internal suspend inline fun FlowCollector<Result<BaseResponse<JsonObject>>>.ConfirmCurrencyErrorContinuation(
    throwable: Throwable
) {
    emit(Result.Failure(throwable))
}
