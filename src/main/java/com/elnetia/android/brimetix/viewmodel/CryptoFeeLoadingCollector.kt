/*
 * Emits the Result.Loading marker into a crypto fee response collector, carrying no data or error.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.CryptoFeeListData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<BaseResponse<CryptoFeeListData>>>.emitLoading() {
    emit(Result.Loading)
}
