/*
 * Maps each incoming string through the view model's normalizeAmountUseCase and emits the
 * resulting NormalizedAmount to the downstream collector.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import app.withdrawal.NormalizedAmount

internal class AccountNameFlowCollector(
    private val downstream: FlowCollector<NormalizedAmount>,
    private val model: WithdrawBankViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        downstream.emit(model.normalizeAmountUseCase.normalize(value))
    }
}
