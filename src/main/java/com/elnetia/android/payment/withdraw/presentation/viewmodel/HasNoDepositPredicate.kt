/*
 * Reports true while the deposit phase is not yet past the first deposit.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import app.deposit3.DepositPhase

internal object HasNoDepositPredicate : (DepositPhase) -> Boolean {
    override fun invoke(depositPhase: DepositPhase): Boolean {
        return !depositPhase.isAfterFirstDeposit
    }
}
