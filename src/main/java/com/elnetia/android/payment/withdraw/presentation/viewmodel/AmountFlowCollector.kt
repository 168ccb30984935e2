/*
 * Turns each AssetsInfo into a BigDecimal with toBalanceDecimal and emits it downstream,
 * suspending until the downstream collector has handled it.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import balance.toBalanceDecimal
import com.elnetia.android.service.AssetsInfo
import kotlinx.coroutines.flow.FlowCollector
import java.math.BigDecimal

internal class AmountFlowCollector(
    private val downstream: FlowCollector<BigDecimal>,
) : FlowCollector<AssetsInfo> {
    override suspend fun emit(value: AssetsInfo) {
        downstream.emit(value.toBalanceDecimal())
    }
}
