/*
 * Handles a withdrawal PIN status response by branching on the status string. ENABLED and BLOCKED
 * record the status in the PIN view model and start observing reconfirmation. Any other
 * unrecognized value records the status and shows a generic error tip.
 */
package com.elnetia.android.brimetix.cryptoPay

import com.dorrimex.android.common.network.data.BaseResponse
import com.elnetia.android.data.WithdrawalPinStatusInfo
import com.elnetia.android.gp.R

import pindialog.PinDialogHelper

class PinStatusCallback(
    private val fragment: CryptoDepositFragment,
) : (BaseResponse<WithdrawalPinStatusInfo>) -> Unit {
    override fun invoke(result: BaseResponse<WithdrawalPinStatusInfo>) {
        // Any exception from a branch is caught and dropped, e.g. from requireActivity on a
        // detached fragment.
        runCatching {
            when (result.data.status) {
                "DISABLED" -> {
                    // A DISABLED status is never stored in the PIN view model; it only opens the
                    // set-PIN dialog.
                    PinDialogHelper.showSetPinDialog(
                        fragment.requireActivity(),
                        fragment.childFragmentManager,
                    )
                }
                "ENABLED" -> {
                    fragment.pinViewModel.setStatus(result.data.status)
                    fragment.observeReconfirmStatus()
                }
                "BLOCKED" -> {
                    fragment.pinViewModel.setStatus(result.data.status)
                    fragment.observeReconfirmStatus()
                }
                else -> {
                    fragment.pinViewModel.setStatus(result.data.status)
                    val errMsg =
                        fragment.getString(R.string.common_feedback__something_went_wrong_please_try_again_later)
                    fragment.showTipDialog("melvaRioViewModel", errMsg, true)
                }
            }
        }
    }
}
