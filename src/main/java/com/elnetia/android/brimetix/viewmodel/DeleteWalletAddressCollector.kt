/*
 * Wraps each wallet-address deletion response in a success result and forwards it downstream,
 * keeping the whole response envelope.
 */
package com.elnetia.android.brimetix.viewmodel

import com.google.gson.JsonObject
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

class DeleteWalletAddressCollector(
    private val downstream: FlowCollector<Result<BaseResponse<JsonObject>>>
) : FlowCollector<BaseResponse<JsonObject>> {

    override suspend fun emit(value: BaseResponse<JsonObject>) {
        // Every response is treated as success, whatever its contents.
        downstream.emit(Result.Success(value))
    }
}
