/*
 * Observes a LiveData of full summary results and sends each one to the fragment's handleResult,
 * with a FullSummaryHandler for success. After the first non-Loading result it removes the
 * observers, so only one completed load is handled.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.handleResult
import com.elnetia.android.brimetix.data.FullSummaryData

class FullSummaryObserver(
    private val liveData: LiveData<out Result<BaseResponse<FullSummaryData?>>>,
    private val lifecycleOwner: LifecycleOwner,
    private val fragment: PixDepositFragment
): (Result<BaseResponse<FullSummaryData?>>) -> Unit {

    override fun invoke(result: Result<BaseResponse<FullSummaryData?>>) {
        onResult(result)
    }

    fun onResult(result: Result<BaseResponse<FullSummaryData?>>) {
        fragment.handleResult(result, onSuccess = PixDepositFragment.FullSummaryHandler(fragment))
        // Success or error ends observation; every observer registered under this owner is
        // removed.
        if (result !is Result.Loading) {
            liveData.removeObservers(lifecycleOwner)
        }
    }
}
