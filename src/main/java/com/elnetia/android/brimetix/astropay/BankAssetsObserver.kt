/*
 * Forwards each bank assets result to the fragment's handleResult, with a fragment-bound
 * BankAssetsResponseHandler as the success callback. It then detaches the given observer from the
 * live data once a result arrives that is not Result.Loading.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.BankAssetsInfoData
import kotlin.jvm.internal.Lambda

/**
 * Handles the bank assets result and stops observing once it is no longer loading.
 */
class BankAssetsObserver(
    private val liveData: LiveData<Result<BaseResponse<BankAssetsInfoData>>>,
    private val observer: Observer<Result<BaseResponse<BankAssetsInfoData>>>,
    private val fragment: AstroPayDepositFragment,
) : Lambda<Unit>(1), (Result<BaseResponse<BankAssetsInfoData>>) -> Unit {

    override fun invoke(result: Result<BaseResponse<BankAssetsInfoData>>) {
        fragment.handleResult(result, onSuccess = BankAssetsResponseHandler(fragment))
        // Loading results keep the observer attached, so the later final result is still
        // delivered. Any other result ends observation.
        if (result !is Result.Loading) {
            liveData.removeObserver(observer)
        }
    }
}
