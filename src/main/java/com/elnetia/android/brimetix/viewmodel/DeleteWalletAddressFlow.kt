/*
 * Exposes an upstream flow of wallet-address deletion responses as success results by routing
 * collection through DeleteWalletAddressCollector.
 */
package com.elnetia.android.brimetix.viewmodel

import com.google.gson.JsonObject
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteWalletAddressFlow(
    private val upstream: Flow<BaseResponse<JsonObject>>
) : Flow<Result<BaseResponse<JsonObject>>> {

    override suspend fun collect(
        collector: FlowCollector<Result<BaseResponse<JsonObject>>>
    ) {
        // Each collect creates a fresh adapter, and upstream exceptions reach the caller instead
        // of becoming failure results.
        upstream.collect(DeleteWalletAddressCollector(collector))
    }
}
