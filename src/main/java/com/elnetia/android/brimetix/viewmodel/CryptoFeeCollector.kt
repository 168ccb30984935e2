/*
 * Adapts a collector of raw crypto-fee responses by wrapping each response, unchanged and with its
 * envelope kept, in a success result for downstream.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.CryptoFeeListData
import kotlinx.coroutines.flow.FlowCollector

class CryptoFeeCollector(
    private val downstream: FlowCollector<Result<BaseResponse<CryptoFeeListData>>>
) : FlowCollector<BaseResponse<CryptoFeeListData>> {

    /**
     * Every value counts as success here, because failures never pass through this method.
     */
    override suspend fun emit(value: BaseResponse<CryptoFeeListData>) {
        downstream.emit(Result.Success(value))
    }
}
