/*
 * Adapts a withdrawal PIN status flow to a Boolean flow; every collect starts a new source
 * collection through a PinDisabledEmitter bound to the view model.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.elnetia.android.data.WithdrawalPinStatusInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PinDisabledFlow(
    private val source: Flow<WithdrawalPinStatusInfo>,
    private val model: WithdrawBankViewModel,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val transform = PinDisabledEmitter<WithdrawalPinStatusInfo>(
            collector,
            model,
        )

        source.collect(transform)
    }
}
