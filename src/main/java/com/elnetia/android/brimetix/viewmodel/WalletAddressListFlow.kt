/*
 * Adapts a flow of raw wallet address list responses into a flow of Result values carrying only
 * success wrappers.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.WalletAddressListData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WalletAddressListFlow(
    private val upstream: Flow<BaseResponse<WalletAddressListData>>
) : Flow<Result<BaseResponse<WalletAddressListData>>> {
    override suspend fun collect(
        collector: FlowCollector<Result<BaseResponse<WalletAddressListData>>>
    ) {
        // Each collect call creates its own emitter; upstream exceptions propagate uncaught to the
        // caller.
        upstream.collect(WalletAddressListEmitter(collector))
    }
}
