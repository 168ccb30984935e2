/*
 * Immutable snapshot of the cash-out screen: the loaded data, an error flag with its code and
 * message, and a loading flag. defaultState starts in loading with an empty CashOutData, no error,
 * and error info whose bizCode is 10000 and whose message is empty.
 */
package com.elnetia.android.cashoutphase3

import com.elnetia.model.mivorio.CashOutData

data class CashOutUIState(
    val cashOutData: CashOutData,
    val onError: Boolean,
    val errorInfo: CashOutErrorInfo,
    val onLoading: Boolean
) {
    data class CashOutErrorInfo(
        val bizCode: Int,
        val errorMessage: String
    ) {
        companion object {
            fun createDefault(): CashOutErrorInfo {
                return CashOutErrorInfo(
                    10000,
                    ""
                )
            }
        }
    }

    companion object {
        fun defaultState(): CashOutUIState {
            return CashOutUIState(
                CashOutData(),
                false,
                CashOutErrorInfo.createDefault(),
                true
            )
        }
    }
}
