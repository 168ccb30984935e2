package com.elnetia.android.payment.common.presentation.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import tradingstate.TradingState

/**
 * For [BaseTradingFragment]
 *
 * Collect and combine flows as one and react to them accordingly, like showing a loading indicator
 * while any of the flows are loading.
 */
class TradingStateFlow(
    private val flows: Array<Flow<TradingState>>,
    private val fragment: BaseTradingFragment
) : Flow<Unit> {

    /**
     * Emits only after every flow has emitted once, then again whenever any flow emits, using each
     * flow's latest state.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        combine(*flows) { it }.collect { states ->
            fragment.refreshLayout()?.isRefreshing = states.any { it is TradingState.Loading }
            collector.emit(Unit)
        }
    }
}
