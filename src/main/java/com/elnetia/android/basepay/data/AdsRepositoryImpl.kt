/*
 * Fetches ads for one page spot by serializing a fixed request object to JSON and calling the
 * promotion API synchronously on the IO dispatcher. The request is built once at construction.
 * Every result comes back as an Outcome: success with the data, or an error for missing data or
 * any thrown exception.
 */
package com.elnetia.android.basepay.data

import app.api2.PromotionApiService
import com.google.gson.Gson
import com.elnetia.android.data.AdSpots
import com.elnetia.android.data.AdsData
import com.elnetia.android.data.BaseResponse
import data.source.AdsSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util3.Outcome2 as Outcome

class AdsRepositoryImpl(
    private val apiService: PromotionApiService,
) : AdsSource {

    override suspend fun getAdsForBuyGiftWithdrawPage(): Outcome<AdsData> = withContext(Dispatchers.IO) {
        try {
            val params = Gson().toJson(buyGiftWithdrawPageAdsDataRequest)
            // A null body makes the non-null assertion throw, which the catch below turns into an
            // ErrorOutcome.
            val response: BaseResponse<AdsData?> = apiService.getAds(params).execute().body()!!

            response.data?.let {
                Outcome.SuccessOutcome(it)
            } ?: Outcome.ErrorOutcome(message = "No data")
        } catch (e: Exception) {
            Outcome.ErrorOutcome(message = e.message.toString(), cause = e)
        }
    }

    private val buyGiftWithdrawPageAdsDataRequest: AdsData

    /**
     * Runs at construction, so the request already holds its single spot before any call.
     */
    init {
        buyGiftWithdrawPageAdsDataRequest = AdsData().apply {
            this.adSpots = listOf(
                AdSpots().apply {
                    this.spotId = "buyGiftWithdrawPage"
                }
            )
        }
    }
}
