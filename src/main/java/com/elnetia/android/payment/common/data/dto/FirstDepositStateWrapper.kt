/*
 * Pairs a deposit phase with a pay record status; @Keep keeps both intact under shrinking.
 */
package com.elnetia.android.payment.common.data.dto

import androidx.annotation.Keep
import app.deposit3.DepositPhase
import app.deposit3.PayStatus

@Keep
data class FirstDepositStateWrapper(
    val state: DepositPhase,
    val payRecordStatus: PayStatus
)
