/*
 * Adapts a flow of raw deposit wallet responses into a flow of Result values, emitting only
 * success wrappers.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.DepositWalletData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DepositAddressFlow(
    private val upstream: Flow<BaseResponse<DepositWalletData>>
) : Flow<Result<BaseResponse<DepositWalletData>>> {
    override suspend fun collect(
        collector: FlowCollector<Result<BaseResponse<DepositWalletData>>>
    ) {
        // A fresh emitter is built for each collect call; upstream exceptions are not caught here
        // and reach the caller.
        upstream.collect(DepositAddressEmitter(collector))
    }
}
