/*
 * Handles states from a withdrawal-PIN status LiveData, passing each one to the fragment's
 * handlePayResult with PinStatusResponseHandler as the callback for the response. Removal takes
 * effect only if observer is the same instance that was registered on liveData, so both must come
 * from one observe call.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.WithdrawalPinStatusInfo

class PinStatusObserver(
    private val liveData: LiveData<Result<out BaseResponse<WithdrawalPinStatusInfo>>>,
    private val observer: Observer<Result<out BaseResponse<WithdrawalPinStatusInfo>>>,
    private val fragment: PixWithdrawFragment
) {
    fun handlePinStatus(result: Result<out BaseResponse<WithdrawalPinStatusInfo>>) {
        fragment.handlePayResult(result, handleResult = PinStatusResponseHandler(fragment)::handlePinStatusResponse)
        // Stop observing once a non-loading result has arrived
        if (result !is Result.Loading) liveData.removeObserver(observer)
    }
}
