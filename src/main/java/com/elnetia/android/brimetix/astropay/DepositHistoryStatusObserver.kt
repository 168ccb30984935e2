/*
 * Listens for one deposit history request. Each emitted Result goes to fragment.currencyCode with
 * a callback that runs DepositHistoryResponseHandler on the response. The observer detaches once a
 * non-loading result arrives.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.DepositHistoryStatusData

class DepositHistoryStatusObserver(
    private val data: LiveData<Result<BaseResponse<DepositHistoryStatusData>>>,
    private val observer: Observer<Any?>,
    private val fragment: AstroPayDepositFragment,
) : Function1<Result<BaseResponse<DepositHistoryStatusData>>, Unit> {
    override fun invoke(p1: Result<BaseResponse<DepositHistoryStatusData>>) {
        onDepositHistoryStatusResult(p1)
    }

    private fun onDepositHistoryStatusResult(result: Result<BaseResponse<DepositHistoryStatusData>>) {
        fragment.currencyCode(result) {
            DepositHistoryResponseHandler(fragment)(it)
        }
        // Loading keeps the observer attached, and the first success or error removes it, so later
        // emissions are ignored. The observer passed in must equal the registered one, or removal
        // silently does nothing.
        if (result !is Result.Loading) {
            data.removeObserver(observer)
        }
    }
}
