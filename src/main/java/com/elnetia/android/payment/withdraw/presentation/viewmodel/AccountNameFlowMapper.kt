/*
 * A cold flow that converts strings into NormalizedAmount values. Each collect call subscribes to
 * upstream again and feeds it through AccountNameFlowCollector, much like a map operator.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.withdrawal.NormalizedAmount

internal class AccountNameFlowMapper(
    private val upstream: Flow<String>,
    private val model: WithdrawBankViewModel,
) : Flow<NormalizedAmount> {
    override suspend fun collect(collector: FlowCollector<NormalizedAmount>) {
        upstream.collect(AccountNameFlowCollector(collector, model))
    }
}
