/*
 * Wraps an optional-account flow as an Int flow, with each collect subscribing to the source anew
 * through an AccountResourceEmitter.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.elnetia.android.data.AssetData.AccountsBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AccountResourceFlow(
    private val source: Flow<AccountsBean?>,
    private val model: WithdrawBankViewModel,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // A fresh emitter per collection binds this particular downstream collector.
        val transform = AccountResourceEmitter<AccountsBean?>(
            collector,
            model,
        )

        source.collect(transform)
    }
}
