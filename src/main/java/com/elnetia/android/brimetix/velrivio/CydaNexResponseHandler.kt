/*
 * Forwards a withdraw response unchanged to the fragment's onWithdrawResponse, with no bizCode
 * check of its own.
 */
package com.elnetia.android.brimetix.velrivio

import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse

internal class CydaNexResponseHandler(private val fragment: PixWithdrawFragment) {
    fun handleCydaNexResponse(response: BaseResponse<CydaNexResponse>) {
        fragment.onWithdrawResponse(response)
    }
}
