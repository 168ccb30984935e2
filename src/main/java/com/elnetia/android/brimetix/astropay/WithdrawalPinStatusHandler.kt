/*
 * Acts on a withdrawal PIN status response by branching on its status string. ENABLED or BLOCKED
 * updates the account view model and triggers a reconfirm. DISABLED opens the PIN setup dialog.
 * Any other value stores the status and shows an error dialog.
 */
package com.elnetia.android.brimetix.astropay

import app.wallet.WithdrawalPinManager
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.WithdrawalPinStatusInfo
import com.elnetia.android.gp.R

internal class WithdrawalPinStatusHandler(private val fragment: AstroPayDepositFragment) :
    Function1<BaseResponse<WithdrawalPinStatusInfo>, Unit> {
    override fun invoke(p1: BaseResponse<WithdrawalPinStatusInfo>) {
        onPinStatusResult(p1)
    }

    private fun onPinStatusResult(result: BaseResponse<WithdrawalPinStatusInfo>) {
        // runCatching swallows every exception from these branches, for example from
        // requireActivity on a detached fragment, so failures here leave no visible trace.
        runCatching {
            when (result.data.status) {
                "ENABLED", "BLOCKED" -> {
                    // The status is set before triggerCryptoReconfirm runs. Keep this order if the
                    // reconfirm step reads the view model's status.
                    with(AstroPayDepositFragment.accountViewModelOf(fragment)) {
                        this.setStatus(result.data.status)
                        AstroPayDepositFragment.triggerCryptoReconfirm(fragment)
                    }
                }

                "DISABLED" -> {
                    // This branch does not store the status. It passes the response's usage and
                    // two false flags to the setup dialog, using the fragment's child fragment
                    // manager.
                    WithdrawalPinManager.getInstance().showSetupDialogWithOptions(
                        fragment.requireActivity(),
                        fragment.childFragmentManager,
                        result.data.usage,
                        false,
                        false,
                    )
                }

                else -> {
                    // Unrecognised statuses are still saved to the account view model before the
                    // error dialog appears, so the view model reflects exactly what the server
                    // sent.
                    AstroPayDepositFragment.accountViewModelOf(fragment).setStatus(result.data.status)
                    AstroPayDepositFragment.showTradeDialog(
                        fragment,
                        "",
                        fragment.getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                        true
                    )
                }
            }
        }
    }
}
