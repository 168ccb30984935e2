/*
 * Observes a LiveData of deposit history status results and passes each one to the fragment's
 * handleResult, with a DepositHistoryStatusHandler for success. Once any non-Loading result
 * arrives, it detaches from the LiveData, so it reacts to only one finished request.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.handleResult
import com.elnetia.android.brimetix.data.DepositHistoryStatusData

class DepositHistoryObserver(
    private val liveData: LiveData<out Result<BaseResponse<DepositHistoryStatusData?>>>,
    private val lifecycleOwner: LifecycleOwner,
    private val fragment: PixDepositFragment
): (Result<BaseResponse<DepositHistoryStatusData?>>) -> Unit {

    override fun invoke(result: Result<BaseResponse<DepositHistoryStatusData?>>) {
        onResult(result)
    }

    fun onResult(result: Result<BaseResponse<DepositHistoryStatusData?>>) {
        fragment.handleResult(
            result,
            onSuccess = PixDepositFragment.DepositHistoryStatusHandler(fragment)
        )
        // Loading results keep the observer attached. removeObservers drops every observer tied to
        // this lifecycle owner, not just this one.
        if (result !is Result.Loading) {
            liveData.removeObservers(lifecycleOwner)
        }
    }
}
