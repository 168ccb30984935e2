/*
 * Adapter collector used by WalletAddressListFlow: each raw wallet address list response is
 * forwarded downstream as a success result.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.WalletAddressListData
import kotlinx.coroutines.flow.FlowCollector

// Wraps each upstream response in Result.Success before passing it on.
class WalletAddressListEmitter(
    private val collector: FlowCollector<Result<BaseResponse<WalletAddressListData>>>
) : FlowCollector<BaseResponse<WalletAddressListData>> {
    override suspend fun emit(
        value: BaseResponse<WalletAddressListData>
    ) {
        // Suspends until the downstream collector has finished handling the wrapped value.
        collector.emit(Result.Success(value))
    }
}
