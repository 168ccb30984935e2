/*
 * Collecting this flow collects the upstream map flow and emits one map of flags per map, all
 * using the same limit.
 */
package app.paymentconfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LimitFlow(
    private val flow: Flow<Map<String, Int?>>,
    private val limit: Int
) : Flow<Map<String, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Boolean>>) {
        flow.collect(LimitCollector(collector, limit))
    }
}
