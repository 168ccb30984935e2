/*
 * Success callback that forwards the whole BaseResponse, not just its data, to the fragment's
 * onFirstDepositLoaded.
 */
package com.elnetia.android.brimetix

import com.dorrimex.android.common.network.data.BaseResponse
import com.elnetia.android.brimetix.data.FirstDepositData

internal class FirstDepositResponseHandler(
    private val fragment: PayBaseFragment
) : (BaseResponse<FirstDepositData>) -> Unit {

    override fun invoke(response: BaseResponse<FirstDepositData>) {
        fragment.onFirstDepositLoaded(response)
    }
}
