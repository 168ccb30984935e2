/*
 * Handles a one-shot KYC limit request by routing results to the fragment's handleNetworkResult,
 * with a KycLimitHandler as the success action.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.KycLimitData

internal class KycResultObserver(
    private val liveData: LiveData<Result<BaseResponse<KycLimitData>>>,
    private val owner: LifecycleOwner,
    private val fragment: PixDepositFragment,
) : (Result<BaseResponse<KycLimitData>>) -> Unit {

    override fun invoke(result: Result<BaseResponse<KycLimitData>>) {
        handleKycState(result)
    }

    private fun handleKycState(result: Result<BaseResponse<KycLimitData>>) {
        fragment.handleNetworkResult(result, onSuccessAction = KycLimitHandler(fragment))
        // After the first non-loading result, all of this owner's observers on the LiveData are
        // removed, so later emissions are not handled again.
        if (result !is Result.Loading) {
            liveData.removeObservers(owner)
        }
    }
}
