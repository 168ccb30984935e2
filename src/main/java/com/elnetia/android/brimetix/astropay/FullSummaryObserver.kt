/*
 * Listens for one full summary request. Each Result goes to fragment.currencyCode with a callback
 * that runs FullSummaryResponseHandler on the response. The observer detaches after the first
 * non-loading result.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.FullSummaryData

class FullSummaryObserver(
    private val data: LiveData<Result<BaseResponse<FullSummaryData>>>,
    private val observer: Observer<Any?>,
    private val fragment: AstroPayDepositFragment,
) : Function1<Result<BaseResponse<FullSummaryData>>, Unit> {
    override fun invoke(p1: Result<BaseResponse<FullSummaryData>>) {
        onFullSummaryResult(p1)
    }

    private fun onFullSummaryResult(result: Result<BaseResponse<FullSummaryData>>) {
        fragment.currencyCode(result) {
            FullSummaryResponseHandler(fragment)(it)
        }
        // Removal depends on the stored observer equalling the registered instance; Loading
        // emissions leave it attached.
        if (result !is Result.Loading) {
            data.removeObserver(observer)
        }
    }
}
