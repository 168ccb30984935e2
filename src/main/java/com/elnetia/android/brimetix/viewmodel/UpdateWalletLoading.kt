/*
 * Emits Result.Loading to a collector of BaseResponse<JsonObject> results; it holds no state, so
 * each call emits exactly one value.
 */
package com.elnetia.android.brimetix.viewmodel

import com.google.gson.JsonObject
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

class UpdateWalletLoading {
    suspend operator fun invoke(collector: FlowCollector<Result<BaseResponse<JsonObject>>>) {
        collector.emit(Result.Loading)
    }
}
