/*
 * Success callback for the KYC limit request; it only passes the response data to the fragment's
 * onKycLimitLoaded.
 */
package com.elnetia.android.brimetix.velrivio

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.KycLimitData

internal class KycLimitResponseHandler(
    private val fragment: PixWithdrawFragment,
) : Function1<BaseResponse<KycLimitData>, Unit> {
    override fun invoke(response: BaseResponse<KycLimitData>) {
        fragment.onKycLimitLoaded(response.data)
    }
}
