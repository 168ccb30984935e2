/*
 * Holds one snapshot of the cash-out state: the CashOutData, loading and error flags, a business
 * code and an error message.
 */
package com.elnetia.android.cashout

import com.elnetia.model.mivorio.CashOutData

data class CashOutUIState(
    val cashOutData: CashOutData,
    val onError: Boolean,
    val onLoading: Boolean,
    val bizCode: Int,
    val errorMessage: String,
) {
    override fun toString(): String {
        return "CashOutUIState(cashOutData=$cashOutData, onError=$onError, onLoading=$onLoading, bizCode=$bizCode, errorMessage=$errorMessage)"
    }

    companion object {
        /**
         * Gives the starting state: loading, no error, an empty CashOutData, bizCode 10000 and an
         * empty message.
         */
        fun createDefault(): CashOutUIState {
            return CashOutUIState(
                cashOutData = CashOutData(),
                onError = false,
                onLoading = true,
                bizCode = 10000,
                errorMessage = "",
            )
        }
    }
}
