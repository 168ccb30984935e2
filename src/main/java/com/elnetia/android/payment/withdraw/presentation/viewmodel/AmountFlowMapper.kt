/*
 * A cold flow that turns AssetsInfo values into balance decimals. Each collection starts a new
 * upstream collection wrapped in AmountFlowCollector, with no buffering in between.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.elnetia.android.service.AssetsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.math.BigDecimal

internal class AmountFlowMapper(
    private val upstream: Flow<AssetsInfo>,
) : Flow<BigDecimal> {
    override suspend fun collect(collector: FlowCollector<BigDecimal>) {
        upstream.collect(AmountFlowCollector(collector))
    }
}
