/*
 * Emits true for a withdrawal PIN status only when the bank country config enables PINs and the
 * status converts to ServiceStatus.DISABLED.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.elnetia.android.data.WithdrawalPinStatusInfo
import app.holder2.ServiceStatus
import mapping.toWithdrawalPinStatus
import kotlinx.coroutines.flow.FlowCollector

internal class PinDisabledEmitter<T>(
    private val collector: FlowCollector<Boolean>,
    private val model: WithdrawBankViewModel,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val result = (value as WithdrawalPinStatusInfo).let {
            // The && short-circuits, so when PINs are not enabled the status conversion is skipped
            // and false is emitted.
            model.bankCountryConfig.isPinEnabled() && it.toWithdrawalPinStatus() == ServiceStatus.DISABLED
        }
        collector.emit(result)
    }
}
