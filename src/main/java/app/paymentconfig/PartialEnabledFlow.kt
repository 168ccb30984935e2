/*
 * Turns each config bundle into a map of partial withdraw values for mobile money and bank,
 * recording both in the payment data store before emitting the map downstream.
 */
package app.paymentconfig

import app.deposit3.TransactionType
import com.elnetia.model.commonconfigs.CommonConfigsResponseBundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PartialEnabledFlow(
    private val source: Flow<CommonConfigsResponseBundle>,
    private val repo: PaymentConfigRepository,
) : Flow<Map<String, Int?>> {

    override suspend fun collect(collector: FlowCollector<Map<String, Int?>>) {
        // Each bundle is handled in turn: a numeric string like "15" parses to 15, while "abc", a
        // Double or a missing response yields null.
        source.collect { bundle ->
            val mobileMoney = bundle.getResponse(getPartialMobileMoneyWithdraw(repo))?.configValue.toIntConfig()
            val bank = bundle.getResponse(getPartialBankWithdraw(repo))?.configValue.toIntConfig()

            // Both submissions finish before the emit, and null values are submitted too.
            getPaymentDataStore(repo)
                .submitWithdraw(TransactionType.WITHDRAW, "mobilemoney", mobileMoney)
            getPaymentDataStore(repo)
                .submitWithdraw(TransactionType.WITHDRAW, "bank", bank)

            collector.emit(combinePartialEnabled(mobileMoney, bank))
        }
    }
}

// Reads a config value as an Int, parsing it when it is given as a string.
private fun Any?.toIntConfig(): Int? =
    when (this) {
        is Int -> this
        is String -> toIntOrNull()
        else -> null
    }
