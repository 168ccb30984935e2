/*
 * Handles a deposit history status response for the crypto deposit fragment. Code 10000 passes the
 * data and the fragment's paused flag on, and any other code shows a try-again toast.
 */
package com.elnetia.android.brimetix.cryptoPay

import com.dorrimex.android.common.network.data.BaseResponse
import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.gp.R
import toast.ToastHelper

class DepositHistoryStatusHandler(private val fragment: CryptoDepositFragment) :
    (BaseResponse<DepositHistoryStatusData>) -> Unit
{
    fun handleDepositHistoryStatus(
        response: BaseResponse<DepositHistoryStatusData>,
    ) {
        // 10000 is the only code treated as success.
        if (response.bizCode == 10000) {
            CryptoDepositFragment.onDepositHistoryStatus(
                fragment,
                response.data,
                CryptoDepositFragment.isPaused(fragment)
            )
        } else {
            ToastHelper.showToast(
                fragment.getString(
                    R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you,
                )
            )
        }
        // Runs after both branches, so the loading state is set to true on success and on failure
        // alike.
        CryptoDepositFragment.getLoadingStateOf(fragment).value = true
    }

    override fun invoke(p1: BaseResponse<DepositHistoryStatusData>) {
        handleDepositHistoryStatus(p1)
    }
}
