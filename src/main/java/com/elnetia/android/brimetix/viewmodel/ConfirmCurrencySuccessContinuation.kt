/*
 * Pushes a payload-free loading marker to a collector of JsonObject response results. It takes no
 * arguments, so callers just invoke it on the collector.
 */
package com.elnetia.android.brimetix.viewmodel

import com.google.gson.JsonObject
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/** Emits the loading state. */
internal suspend inline fun FlowCollector<Result<BaseResponse<JsonObject>>>.ConfirmCurrencySuccessContinuation() {
    emit(Result.Loading)
}
