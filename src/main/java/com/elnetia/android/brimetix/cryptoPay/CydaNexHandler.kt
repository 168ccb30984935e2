/*
 * Forwards a CydaNex response to its deposit fragment, usable wherever a response callback is
 * expected.
 */
package com.elnetia.android.brimetix.cryptoPay

import com.dorrimex.android.common.network.data.BaseResponse
import com.elnetia.android.data.CydaNexData

class CydaNexHandler(private val fragment: CryptoPayDepositFragment) :
    (BaseResponse<CydaNexData>) -> Unit
{
    fun handleCydaNex(
        result: BaseResponse<CydaNexData>,
    ) {
        // Only the payload is passed on, and bizCode is not checked here.
        fragment.handleCydaNexResult(result.data)
    }

    override fun invoke(p1: BaseResponse<CydaNexData>) {
        handleCydaNex(p1)
    }
}
