/*
 * Wraps an upstream flow of crypto-fee responses so subscribers receive success results instead.
 * Each collect call collects upstream again through a fresh CryptoFeeCollector.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.CryptoFeeListData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CryptoFeeFlow(
    private val upstream: Flow<BaseResponse<CryptoFeeListData>>
) : Flow<Result<BaseResponse<CryptoFeeListData>>> {

    override suspend fun collect(
        collector: FlowCollector<Result<BaseResponse<CryptoFeeListData>>>
    ) {
        // Suspends until upstream completes, and upstream exceptions propagate to the caller
        // instead of turning into failure results.
        upstream.collect(CryptoFeeCollector(collector))
    }
}
