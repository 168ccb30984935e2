/*
 * Wraps a flow of config bundles so that collecting it yields one limit map per bundle, converted
 * by BundleConfigCollector.
 */
package app.paymentconfig

import com.elnetia.model.commonconfigs.CommonConfigsResponseBundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BundleConfigFlow(
    private val flow: Flow<CommonConfigsResponseBundle>,
    private val repository: PaymentConfigRepository
) : Flow<Map<String, Int?>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Int?>>) {
        flow.collect(BundleConfigCollector(collector, repository))
    }
}
