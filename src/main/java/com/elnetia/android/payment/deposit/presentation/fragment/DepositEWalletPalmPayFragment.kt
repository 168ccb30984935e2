/*
 * Exposes one activity-scoped EWalletDepositViewModel through all three view-model accessors the
 * base fragment calls, so its deposit and payment logic share one state.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import viewmodel.DepositHostViewModel
import viewmodel.EWalletDepositViewModel
import viewmodel.PaymentHostViewModel

@AndroidEntryPoint
class DepositEWalletPalmPayFragment : Hilt_DepositEWalletPalmPayFragment() {

    /**
     * Scoped to the host activity, so other fragments there requesting EWalletDepositViewModel
     * receive this same instance.
     */
    private val palmPayViewModel: EWalletDepositViewModel by activityViewModels()

    override fun getViewModel(): EWalletDepositViewModel {
        return palmPayViewModel
    }

    override fun getDepositTradingViewModel(): DepositHostViewModel {
        return getViewModel()
    }

    override val paymentViewModel: PaymentHostViewModel
        get() = getViewModel()

}
