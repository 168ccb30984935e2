/*
 * Builds the payment-method configuration for the current country and recomputes whenever the
 * toggles, the backend channel order or the enabled flag emit. The result holds two lists: the
 * country's channels that are enabled by toggles and sorted by backend order, and the subset that
 * should display a "new" label.
 */
package app.payment.usecase

import channel.PaymentChannel
import app.config.repository.PaymentConfigRepository
import app.country.CountryInfo
import payment.datastore.OtpRepository
import app.deposit3.PaymentMethodConfig
import app.deposit3.TransactionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class GetPaymentMethodConfigUseCase(
    private val paymentBOConfigRepository: PaymentConfigRepository,
    private val paymentDataStore: OtpRepository,
    private val countryManager: CountryInfo
) {

    /**
     * Get list of payment methods for the country specified
     */
    operator fun invoke(tradeType: TransactionType): Flow<PaymentMethodConfig> {
        // Withdrawals read getFeatureToggles and deposits read getFeatureFlags; both are looked up
        // by channel code below.
        val featureToggles = when (tradeType) {
            TransactionType.WITHDRAW -> paymentBOConfigRepository.getFeatureToggles()
            TransactionType.DEPOSIT -> paymentBOConfigRepository.getFeatureFlags()
        }
        return combine(
            featureToggles,
            paymentBOConfigRepository.getAvailableChannels(tradeType),
            paymentBOConfigRepository.isEnabled(tradeType)
        ) { toggles, channels, isEnabled ->

            val paymentChannels = when (tradeType) {
                TransactionType.WITHDRAW -> PaymentChannel.Withdraw.channelsFor(countryManager.getCountryCode())
                TransactionType.DEPOSIT -> PaymentChannel.Deposit.channelsFor(countryManager.getCountryCode())
            }
            // A channel missing from the toggles counts as enabled. sortedBy uses indexOf, so
            // codes absent from the backend list get -1 and sort first: backend [B, A] with local
            // [A, B, C] gives C, B, A.
            paymentChannels.filter { toggles[it.code] ?: true }
                .sortedBy { channels.indexOf(it.code) }
                .let { available ->
                    available.mapNotNull { paymentChannel ->
                        val needShow = paymentChannel.needShowKey()
                            ?.let { paymentDataStore.needShow(it).first() } ?: false
                        // A channel reaches the label list only when it has a new label, the trade
                        // type is enabled and its stored flag is true. A channel without a key
                        // counts as false, and each stored flag is read once with first().
                        if (paymentChannel.hasNewLabel() && isEnabled && needShow) {
                            paymentChannel
                        } else {
                            null
                        }
                    }.let { list ->
                        PaymentMethodConfig(available, list)
                    }
                }
        }
    }
}
