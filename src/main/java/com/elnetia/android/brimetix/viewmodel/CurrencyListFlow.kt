/*
 * Exposes an upstream flow of currency-list responses as a flow of success results holding only
 * each response's list.
 */
package com.elnetia.android.brimetix.viewmodel

import com.dorrimex.android.common.util.Result
import com.elnetia.android.account.international.data.model.Currency
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrencyListFlow(
    private val upstream: Flow<BaseResponse<List<Currency>>>
) : Flow<Result<List<Currency>>> {

    override suspend fun collect(collector: FlowCollector<Result<List<Currency>>>) {
        // Each collect creates a new collector, and upstream exceptions propagate to the caller
        // without becoming failures.
        upstream.collect(CurrencyListCollector(collector))
    }
}
