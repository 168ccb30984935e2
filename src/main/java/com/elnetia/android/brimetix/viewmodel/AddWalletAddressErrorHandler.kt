/*
 * Emits a throwable as Result.Failure to a collector of BaseResponse<AddWalletData> results, so
 * downstream receives the error as a value rather than as an exception.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.AddWalletData
import kotlinx.coroutines.flow.FlowCollector

internal class AddWalletAddressErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Result<BaseResponse<AddWalletData>>>,
        cause: Throwable
    ) {
        collector.emit(Result.Failure(cause))
    }
}
