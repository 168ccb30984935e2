/*
 * Acts on a reconfirm status response. On code 10000 it either reports a pending activation or
 * refreshes assets and starts observing; any other code shows an error tip dialog.
 */
package com.elnetia.android.brimetix.cryptoPay

import com.dorrimex.android.common.network.data.BaseResponse
import com.elnetia.android.brimetix.data.CryptoReconfirmStatus
import com.elnetia.android.gp.R

class ReconfirmStatusHandler(private val fragment: CryptoDepositFragment) :
    (BaseResponse<CryptoReconfirmStatus>) -> Unit
{
    fun handleReconfirmStatus(result: BaseResponse<CryptoReconfirmStatus>) {
        if (result.bizCode == 10000) {
            // A pending activation takes the status-changed path instead of the three refresh
            // calls.
            if (result.data.activationPending) {
                CryptoDepositFragment.onDepositStatusChanged(fragment)
            } else {
                fragment.refreshAssetsOf()
                // Observation starts only when activation is not pending, and only after the asset
                // refresh has been requested.
                fragment.observeViewModels()
                fragment.observeNewDepositsOf()
            }
        } else {
            CryptoDepositFragment.showTipDialog(fragment,
                "checkReconfirmStatus Error",
                fragment.getString(
                    R.string.common_feedback__something_went_wrong_please_try_again_later,
                ),
                true,
            )
        }
    }

    override fun invoke(p1: BaseResponse<CryptoReconfirmStatus>) {
        handleReconfirmStatus(p1)
    }
}
