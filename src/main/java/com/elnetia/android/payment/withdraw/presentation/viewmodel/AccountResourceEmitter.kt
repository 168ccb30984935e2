/*
 * Maps each optional account to an Int index: the saved asset code when an account is present,
 * otherwise the bank country config's default index.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.elnetia.android.data.AssetData.AccountsBean
import kotlinx.coroutines.flow.FlowCollector

internal class AccountResourceEmitter<T>(
    private val collector: FlowCollector<Int>,
    private val model: WithdrawBankViewModel,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A non-null value of any other type throws ClassCastException here.
        val data = (value as AccountsBean?)?.let {
            WithdrawBankViewModel.getSavedAssetCode()
        } ?: model.bankCountryConfig.defaultIndex()

        collector.emit(data)
    }
}
