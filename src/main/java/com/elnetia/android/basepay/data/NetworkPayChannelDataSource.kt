/*
 * Fetches payment channel lists from the API on the IO dispatcher and turns each call into an
 * Outcome. A success wraps the unwrapped response data, and any thrown error becomes an
 * ErrorOutcome that carries its message and cause.
 */
package com.elnetia.android.basepay.data

import app.api2.PaymentApiService
import com.elnetia.android.data.ChannelAsset
import app.util3.Outcome2 as Outcome
import app.util3.unwrapData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkPayChannelDataSource(private val apiService: PaymentApiService) {
    suspend fun getDepositChannels(): Outcome<ChannelAsset> {
        // Moves the network call off the caller's thread, so a caller on the main thread is not
        // blocked.
        return withContext(Dispatchers.IO) {
            try {
                // Channel type 1 requests deposit channels
                val response = apiService.getChannels(1)
                Outcome.SuccessOutcome(response.unwrapData())
            } catch (e: Throwable) {
                // A null exception message becomes the text "null" here.
                Outcome.ErrorOutcome(e.message.toString(), e)
            }
        }
    }

    /**
     * Follows the same path as getDepositChannels and differs only in the channel type it passes.
     */
    suspend fun getWithdrawChannels(): Outcome<ChannelAsset> {
        return withContext(Dispatchers.IO) {
            try {
                // Channel type 2 requests withdraw channels
                val response = apiService.getChannels(2)
                Outcome.SuccessOutcome(response.unwrapData())
            } catch (e: Throwable) {
                Outcome.ErrorOutcome(e.message.toString(), e)
            }
        }
    }
}
