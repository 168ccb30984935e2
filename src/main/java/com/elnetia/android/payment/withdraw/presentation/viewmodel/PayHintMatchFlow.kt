/*
 * Turns a pay hint entity flow into a flow of the matching hint entry, wrapping each collection's
 * downstream collector in a PayHintMatchEmitter tied to the view model.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.elnetia.android.data.PayHintData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PayHintMatchFlow(
    private val source: Flow<PayHintData.PayHintEntity>,
    private val model: WithdrawBankViewModel,
) : Flow<PayHintData?> {

    override suspend fun collect(collector: FlowCollector<PayHintData?>) {
        val transform = PayHintMatchEmitter<PayHintData.PayHintEntity>(
            collector,
            model,
        )

        source.collect(transform)
    }
}
