/*
 * Passes each withdrawal PIN status result to the fragment's handleResult, with a fragment-bound
 * WithdrawalPinStatusHandler as the success callback. It then removes the given observer from the
 * live data once the result is no longer Result.Loading.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.WithdrawalPinStatusInfo
import kotlin.jvm.internal.Lambda

/**
 * Handles the withdrawal PIN status result and stops observing once it is no longer loading.
 */
class WithdrawalPinStatusObserver(
    private val liveData: LiveData<Result<BaseResponse<WithdrawalPinStatusInfo>>>,
    private val observer: Observer<Result<BaseResponse<WithdrawalPinStatusInfo>>>,
    private val fragment: AstroPayDepositFragment,
) : Lambda<Unit>(1), (Result<BaseResponse<WithdrawalPinStatusInfo>>) -> Unit {

    override fun invoke(result: Result<BaseResponse<WithdrawalPinStatusInfo>>) {
        fragment.handleResult(result, onSuccess = WithdrawalPinStatusHandler(fragment))
        // Loading results leave the observer attached, so the following final result still reaches
        // the fragment.
        if (result !is Result.Loading) {
            liveData.removeObserver(observer)
        }
    }
}
