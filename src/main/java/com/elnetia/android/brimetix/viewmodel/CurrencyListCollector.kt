/*
 * Unwraps each currency-list response to its data list and forwards that list downstream as a
 * success result, discarding the response envelope.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.account.international.data.model.Currency
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

class CurrencyListCollector(
    private val downstream: FlowCollector<Result<List<Currency>>>
) : FlowCollector<BaseResponse<List<Currency>>> {

    override suspend fun emit(value: BaseResponse<List<Currency>>) {
        // Only the data field survives here, so any other response fields are unavailable
        // downstream.
        downstream.emit(Result.Success(value.data))
    }
}
