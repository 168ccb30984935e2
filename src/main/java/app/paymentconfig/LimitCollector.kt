/*
 * Turns each limit map into flags that tell whether the fixed limit is at most each channel's
 * value.
 */
package app.paymentconfig

import kotlinx.coroutines.flow.FlowCollector

class LimitCollector<T>(
    private val collector: FlowCollector<Map<String, Boolean>>,
    private val limit: Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val map = value as Map<String, Int?>

        // A missing or null entry counts as 100, so limit 50 gives true and limit 150 gives false.
        val momo = map["onlinedeposit"] ?: 100
        val bill = map["paybill"] ?: 100
        val card = map["card"] ?: 100

        val result = mapOf(
            "onlinedeposit" to (limit <= momo),
            "paybill" to (limit <= bill),
            "card" to (limit <= card)
        )
        collector.emit(result)
    }
}
