/*
 * Turns a flow of AssetsInfo into a flow of BlockState by wrapping the upstream in a custom Flow
 * whose collector maps each value through AuditMapper.map and then toAuditUiState. Nothing runs
 * until collect is called.
 */
package com.elnetia.android.payment.common.presentation.viewmodel

import app.state2.BlockState
import com.elnetia.android.service.AssetsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui.audit.toAuditUiState
import audit.AuditMapper

// Maps each upstream AssetsInfo to its UI block state.
internal fun Flow<AssetsInfo>.toBalanceFlow(): Flow<BlockState> = AssetsBalanceFlow(this)

private class AssetsBalanceFlow(
    private val upstream: Flow<AssetsInfo>,
) : Flow<BlockState> {
    override suspend fun collect(collector: FlowCollector<BlockState>) {
        // Each collect call starts a fresh collection of the upstream.
        upstream.collect(BalanceFlowCollector(collector))
    }

    private class BalanceFlowCollector(
        private val collector: FlowCollector<BlockState>,
    ) : FlowCollector<AssetsInfo> {
        override suspend fun emit(value: AssetsInfo) {
            val block = AuditMapper.map(value)
            collector.emit(block.toAuditUiState())
        }
    }
}
