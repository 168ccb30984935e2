/*
 * getAssetsInfo runs the blocking Retrofit call on the IO dispatcher with the current market's
 * currency code. It wraps either the unwrapped body or any thrown error in an Outcome, so callers
 * never see an exception.
 */
package com.elnetia.android.basepay.data

import app.api2.PaymentApiService
import app.country.CountryManager
import app.util3.Outcome2 as Outcome
import app.util3.unwrapData
import com.elnetia.android.service.AssetsInfo
import data.source.AssetsSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The account's balances and audit status in the market's currency, from the pocket service. */
class AssetsInfoRepositoryImpl(private val service: PaymentApiService) : AssetsSource {
    override suspend fun getAssetsInfo(): Outcome<AssetsInfo> = withContext(Dispatchers.IO) {
        try {
            val response = service.getAssetsInfoByCurrency(CountryManager.getCurrencyCode()).execute()
            // A null body throws on !!, and the catch turns that into an ErrorOutcome like any
            // network or parsing failure.
            Outcome.SuccessOutcome(response.body()!!.unwrapData())
        } catch (e: Throwable) {
            // When the throwable has no message, the text becomes "null".
            Outcome.ErrorOutcome(e.message.toString(), e)
        }
    }
}
