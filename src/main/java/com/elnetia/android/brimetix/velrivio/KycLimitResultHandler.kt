/*
 * Handles each result of the KYC limit request by passing it to the fragment's currencyCode, with
 * KycLimitResponseHandler as the success step.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.KycLimitData

class KycLimitResultHandler(
    private val liveData: LiveData<*>,
    private val owner: LifecycleOwner,
    private val fragment: PixWithdrawFragment,
) : Function1<Result<BaseResponse<KycLimitData>>, Unit> {
    override fun invoke(result: Result<BaseResponse<KycLimitData>>) {
        fragment.currencyCode(
            result,
            onSuccess = KycLimitResponseHandler(fragment),
        )

        // Stop observing once the request has finished
        if (result !is Result.Loading) {
            // A Loading result keeps observing, and any other result detaches every observer this
            // owner holds on the LiveData.
            liveData.removeObservers(owner)
        }
    }
}
