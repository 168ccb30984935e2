/*
 * Wraps a flow of range results so its values reach the collector only while the fragment's
 * trading state is enabled.
 */
package com.elnetia.android.payment.common.presentation.fragment

import android.util.Range
import com.dorrimex.android.common.network.data.Results
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RangeResultsFilterFlow(
    private val source: Flow<Results<Range<BigDecimal>>>,
    private val fragment: BaseTradingFragment
) : Flow<Results<Range<BigDecimal>>> {

    override suspend fun collect(collector: FlowCollector<Results<Range<BigDecimal>>>) {
        // Each collection wraps the downstream collector anew, so the trading-state check runs
        // once per emitted value.
        source.collect(RangeResultsFilterCollector(collector, fragment))
    }
}
