/*
 * Extension that turns a thrown error into a Result.Failure emission on a crypto fee response
 * collector.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.CryptoFeeListData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<BaseResponse<CryptoFeeListData>>>.emitError(
    ex: Throwable
) {
    emit(Result.Failure(ex))
}
