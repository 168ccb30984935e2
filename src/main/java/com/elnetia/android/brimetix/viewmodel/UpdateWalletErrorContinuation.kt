/*
 * Sends a throwable to a collector of JsonObject response results as a failure, keeping errors in
 * the same stream as responses.
 */
package com.elnetia.android.brimetix.viewmodel

import com.google.gson.JsonObject
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/** Emits the error as a failure result. */
internal suspend inline fun FlowCollector<Result<BaseResponse<JsonObject>>>.UpdateWalletErrorContinuation(
    throwable: Throwable
) {
    emit(Result.Failure(throwable))
}
