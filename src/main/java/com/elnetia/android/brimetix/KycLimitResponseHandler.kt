/*
 * Success callback that passes only the response's data, not the whole BaseResponse, to
 * onKycLimitLoaded.
 */
package com.elnetia.android.brimetix

import com.dorrimex.android.common.network.data.BaseResponse
import com.elnetia.android.brimetix.data.KycLimitData

internal class KycLimitResponseHandler(
    private val fragment: PayBaseFragment
) : (BaseResponse<KycLimitData>) -> Unit {

    override fun invoke(response: BaseResponse<KycLimitData>) {
        fragment.onKycLimitLoaded(response.data)
    }
}
