/*
 * Reads three partial-deposit limits from each config bundle, stores each in the repository's
 * payment data store, then passes them on as a map keyed onlinedeposit, paybill and card.
 * BundleConfigFlow installs it on each collection of an upstream bundle flow.
 */
package app.paymentconfig

import app.deposit3.TransactionType
import com.elnetia.model.commonconfigs.CommonConfigsResponseBundle
import kotlinx.coroutines.flow.FlowCollector

class BundleConfigCollector<T>(
    private val collector: FlowCollector<Map<String, Int?>>,
    private val repository: PaymentConfigRepository
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast is checked at runtime, so an element that is not a CommonConfigsResponseBundle
        // makes emit throw ClassCastException.
        val bundle = value as CommonConfigsResponseBundle

        // A config value may be an Int or a String: 5 stays 5 and "5" becomes 5, while "abc", a
        // missing key or any other type gives null.
        val onlineDeposit = when (val v = bundle.getResponse(repository.PARTIAL_DEPOSIT_MOMO)?.configValue) { is Int -> v; is String -> v.toIntOrNull(); else -> null }
        val paybill = when (val v = bundle.getResponse(repository.PARTIAL_DEPOSIT_PAYBILL)?.configValue) { is Int -> v; is String -> v.toIntOrNull(); else -> null }
        val card = when (val v = bundle.getResponse(repository.PARTIAL_DEPOSIT_CARD)?.configValue) { is Int -> v; is String -> v.toIntOrNull(); else -> null }

        // Pass each deposit value to the data store before emitting the map
        val store = repository.paymentDataStore
        store.submitWithdraw(app.deposit3.TransactionType.DEPOSIT, "onlinedeposit", onlineDeposit)
        store.submitWithdraw(app.deposit3.TransactionType.DEPOSIT, "paybill", paybill)
        store.submitWithdraw(app.deposit3.TransactionType.DEPOSIT, "card", card)

        // LimitCollector reads these same key strings, so renaming one here turns that channel's
        // value into its default of 100.
        collector.emit(
            mapOf(
                "onlinedeposit" to onlineDeposit,
                "paybill" to paybill,
                "card" to card
            )
        )
    }
}
