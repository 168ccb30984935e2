/*
 * Acts on the withdrawal-PIN status from the server, matched case-sensitively: DISABLED opens the
 * PIN setup dialog, ENABLED or BLOCKED is stored in the assets view model and triggers
 * loadDataFromPin, and any other status is stored and shown as a generic error.
 */
package com.elnetia.android.brimetix.velrivio

import app.wallet.WithdrawalPinManager
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.WithdrawalPinStatusInfo
import com.elnetia.android.gp.R

internal class PinStatusResponseHandler(private val fragment: PixWithdrawFragment) {
    fun handlePinStatusResponse(response: BaseResponse<WithdrawalPinStatusInfo>) {
        // runCatching swallows any exception, for example from requireActivity when the fragment
        // is detached, so a failure here leaves the screen unchanged.
        runCatching {
            val status = response.data.status
            when (status) {
                "DISABLED" -> {
                    WithdrawalPinManager.getInstance()
                        .showSetupDialogWithOptions(
                            fragment.requireActivity(),
                            fragment.childFragmentManager,
                            response.data.usage,
                            false,
                            false
                        )
                }

                "ENABLED", "BLOCKED" -> {
                    fragment.getAssetsViewModelOf().setStatus(status)
                    fragment.loadDataFromPin()
                }

                else -> {
                    fragment.getAssetsViewModelOf().setStatus(status)
                    fragment.showErrorMessage(
                        "",
                        fragment.getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                        true
                    )
                }
            }
        }
    }
}
