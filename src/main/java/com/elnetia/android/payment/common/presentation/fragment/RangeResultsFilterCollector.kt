package com.elnetia.android.payment.common.presentation.fragment

import kotlinx.coroutines.flow.FlowCollector

class RangeResultsFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val fragment: BaseTradingFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values are passed on only while the trading state is enabled.
        if (fragment.getTradingViewModel().getTradingState().isEnabled()) {
            collector.emit(value)
        }
    }
}
