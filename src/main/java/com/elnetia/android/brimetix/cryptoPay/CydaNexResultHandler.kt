/*
 * Success callback that passes a CydaNex response to the fragment's handleWithdrawResponse.
 */
package com.elnetia.android.brimetix.cryptoPay

import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse

internal class CydaNexResultHandler(private val fragment: CryptoWithdrawFragment) :
    Function1<BaseResponse<CydaNexResponse>, Unit> {

    /**
     * Declared as a fragment extension so the call resolves against the fragment.
     */
    private fun CryptoWithdrawFragment.onCydaNexResult(result: BaseResponse<CydaNexResponse>) {
        handleWithdrawResponse(result)
    }

    override fun invoke(p1: BaseResponse<CydaNexResponse>) = fragment.onCydaNexResult(p1)
}
