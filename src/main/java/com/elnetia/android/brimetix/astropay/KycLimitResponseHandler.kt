/*
 * Passes a KYC limit response's data straight to the fragment's handleKycLimit. Unlike the deposit
 * history handler, it does not check bizCode.
 */
package com.elnetia.android.brimetix.astropay

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.KycLimitData

internal class KycLimitResponseHandler(private val fragment: AstroPayDepositFragment) :
    Function1<BaseResponse<KycLimitData>, Unit> {
    override fun invoke(p1: BaseResponse<KycLimitData>) {
        onKycLimitResponse(p1)
    }

    private fun onKycLimitResponse(response: BaseResponse<KycLimitData>) {
        AstroPayDepositFragment.handleKycLimit(fragment, response.data)
    }
}
