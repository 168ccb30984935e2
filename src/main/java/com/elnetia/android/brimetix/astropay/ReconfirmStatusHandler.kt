/*
 * Reacts to a crypto reconfirm status response on the deposit fragment. With bizCode 10000 it
 * either reports pending activation, or confirms activation and continues the deposit. With any
 * other code it reports an error with a generic message.
 */
package com.elnetia.android.brimetix.astropay

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.CryptoReconfirmStatus
import com.elnetia.android.gp.R
import kotlin.jvm.internal.Lambda

/**
 * Handles the crypto reconfirm status response of the deposit fragment.
 */
internal class ReconfirmStatusHandler(
    private val fragment: AstroPayDepositFragment,
) : Lambda<Unit>(1), (BaseResponse<CryptoReconfirmStatus>) -> Unit {

    override fun invoke(result: BaseResponse<CryptoReconfirmStatus>) {
        if (result.bizCode == 10000) {
            if (result.data.activationPending) {
                fragment.onActivationPending()
            } else {
                fragment.onActivationConfirmed()
                // Runs only after onActivationConfirmed, and never while activation is pending.
                fragment.continueDeposit()
            }
        } else {
            val message = fragment.getString(R.string.common_feedback__something_went_wrong_please_try_again_later)
            // The label and message go to the fragment's error path, and the deposit is not
            // continued.
            fragment.handleError("checkReconfirmStatus Error", message, true)
        }
    }
}
