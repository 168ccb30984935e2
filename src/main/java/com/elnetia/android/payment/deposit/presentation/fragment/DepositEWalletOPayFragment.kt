/*
 * OPay e-wallet deposit screen in which one activity-scoped EWalletOPayViewModel serves as the
 * presenter, the deposit trading view model and the payment view model.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import viewmodel.DepositHostViewModel
import viewmodel.EWalletOPayViewModel
import viewmodel.PaymentHostViewModel

@AndroidEntryPoint
class DepositEWalletOPayFragment : Hilt_DepositEWalletOPayFragment() {

    private val viewModel: EWalletOPayViewModel by activityViewModels()

    override fun getPresenter(): EWalletOPayViewModel {
        return viewModel
    }

    override fun getDepositTradingViewModel(): DepositHostViewModel {
        return getPresenter()
    }

    /**
     * Made public; it returns the same instance as getPresenter.
     */
    public override val paymentViewModel: PaymentHostViewModel
        get() = getPresenter()
}
