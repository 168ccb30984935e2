/*
 * Handles states from a withdraw-result LiveData for PixWithdrawFragment, passing each one to
 * handlePayResult with CydaNexResponseHandler as the callback for the response. The liveData and
 * observer given here must be the pair that was registered, since removeObserver only detaches
 * that exact observer instance from that LiveData.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse

class CydaNexObserver(
    private val liveData: LiveData<Result<out BaseResponse<CydaNexResponse>>>,
    private val observer: Observer<Result<out BaseResponse<CydaNexResponse>>>,
    private val fragment: PixWithdrawFragment
) {
    fun handleCydaNexState(state: Result<out BaseResponse<CydaNexResponse>>) {
        fragment.handlePayResult(
            state,
            handleResult = CydaNexResponseHandler(fragment)::handleCydaNexResponse
        )
        // Stop observing once a non-loading result has arrived
        if (state !is Result.Loading) liveData.removeObserver(observer)
    }
}
