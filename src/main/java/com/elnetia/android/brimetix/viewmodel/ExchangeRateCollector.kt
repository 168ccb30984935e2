/*
 * Collector that pushes each exchange rate response's rate into the view model's exchangeRate
 * holder as a Double.
 */
package com.elnetia.android.brimetix.viewmodel

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.ExchangeRateData
import kotlinx.coroutines.flow.FlowCollector

internal class ExchangeRateCollector(
    private val model: CryptoViewModel
) : FlowCollector<BaseResponse<ExchangeRateData>> {
    override suspend fun emit(response: BaseResponse<ExchangeRateData>) {
        // Responses with null data or a null rate are skipped, leaving the previous value in
        // place.
        response.data?.rate?.toDouble()?.let { value ->
            model.exchangeRate.setValue(value)
        }
    }
}
