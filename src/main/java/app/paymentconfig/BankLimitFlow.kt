package app.paymentconfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BankLimitFlow(
    private val source: Flow<Map<String, Int?>>,
    private val limit: Int
) : Flow<Map<String, Boolean>> {

    override suspend fun collect(collector: FlowCollector<Map<String, Boolean>>) {
        source.collect { config ->
            val mobileMoneyLimit = config["mobilemoney"] ?: 100
            val bankLimit = config["bank"] ?: 100

            // A method is enabled when the limit does not exceed its configured value
            val result = mapOf(
                "bank" to (limit <= bankLimit),
                "mobilemoney" to (limit <= mobileMoneyLimit)
            )

            collector.emit(result) // Emit the combined result
        }
    }

}
