/*
 * Picks the mobile-money channel to preselect for a withdrawal or deposit. It combines the first
 * saved mobile-money asset's channel (or null) with the supported-channel list, which skips
 * loading states, and recomputes whenever either flow emits. The combined stream is then turned
 * into Results with asResult.
 */
package app.payment.usecase

import channel.PaymentChannel
import com.dorrimex.android.common.util.Results
import com.dorrimex.android.common.util.asResult
import com.dorrimex.android.common.util.filterNotLoading
import com.elnetia.android.data.ChannelAsset
import app.country.CountryInfo
import app.deposit3.TransactionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import payment.PaymentApi

class GetMomoDefaultChannelUseCase(
    private val pocketRepo: PaymentApi,
    private val countryManager: CountryInfo
) {

    operator fun invoke(tradeType: TransactionType): Flow<Results<ChannelAsset.Channel>> {
        val countryCode = countryManager.getCountryCode()

        val defaultChannelName = when (tradeType) {
            TransactionType.WITHDRAW -> PaymentChannel.Withdraw.FastPaymentMobileMoney(countryCode).getChannelName()
            TransactionType.DEPOSIT -> PaymentChannel.Deposit.FastPaymentMobileMoney(countryCode).getChannelName()
        }

        val momoChannelName = when (tradeType) {
            TransactionType.WITHDRAW -> pocketRepo.getWithdrawMomoSavedAssets()
            TransactionType.DEPOSIT -> pocketRepo.getDepositMomoSavedAssets()
        }.map { result ->
            (result as? Results.Success)?.data?.mobileMoneys?.firstOrNull()?.channel
        }

        val channelList = when (tradeType) {
            TransactionType.WITHDRAW -> pocketRepo.getWithdrawMomoSupportChannels()
            TransactionType.DEPOSIT -> pocketRepo.getDepositMomoSupportChannels()
        }.filterNotLoading().map {
            // A failure is rethrown so it ends the combined flow instead of being mapped; the cast
            // below relies on loading states having been filtered out, leaving only Success.
            if (it is Results.Failure) throw it.throwable
            (it as Results.Success<ChannelAsset>).data.entityList
        }

        return combine(momoChannelName, channelList) { channelName, channels ->
            val channelShowName = if (channelName.isNullOrBlank()) {
                defaultChannelName
            } else {
                // The saved send name is mapped to its show name using the last matching entry; no
                // match or an empty show name falls back to the country default.
                channels.lastOrNull { it.channelSendName == channelName }?.channelShowName.takeIf { !it.isNullOrEmpty() }
                    ?: defaultChannelName
            }

            // If no channel carries that show name, the first channel is used; an empty list makes
            // first() throw NoSuchElementException.
            channels.firstOrNull { it.channelShowName == channelShowName } ?: channels.first()
        }.asResult()
    }
}
