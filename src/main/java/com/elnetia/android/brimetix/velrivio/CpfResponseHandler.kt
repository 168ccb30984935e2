/*
 * Routes a CPF lookup response to the withdraw fragment, passing its data on success or showing a
 * generic try-again-later error otherwise.
 */
package com.elnetia.android.brimetix.velrivio

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.velrivio.data.PixCpfData
import com.elnetia.android.gp.R

internal class CpfResponseHandler(private val fragment: PixWithdrawFragment) {
    fun handleCpfResponse(response: BaseResponse<PixCpfData>) {
        // Only the exact bizCode 10000 counts as success; every other code, zero included, takes
        // the error branch.
        if (response.bizCode == 10000) {
            fragment.onCpfLoaded(response.data)
        } else {
            fragment.showErrorMessage(
                fragment.getString(R.string.common_feedback__something_went_wrong),
                fragment.getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                false
            )
        }
    }
}
