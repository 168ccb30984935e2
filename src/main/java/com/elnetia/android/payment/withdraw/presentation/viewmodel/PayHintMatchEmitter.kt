/*
 * For each pay hint entity, emits the first entry whose method id matches the bank country config,
 * or null when none matches or the list is empty.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.elnetia.android.data.PayHintData
import kotlinx.coroutines.flow.FlowCollector

internal class PayHintMatchEmitter<T>(
    private val collector: FlowCollector<PayHintData?>,
    private val model: WithdrawBankViewModel,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val data = (value as PayHintData.PayHintEntity).run {
            entityList.firstOrNull {
                it.methodId == model.bankCountryConfig.getMethodId()
            }
        }
        collector.emit(data)
    }
}
