/*
 * Listens for one KYC limit request. Each Result goes to fragment.currencyCode with a callback
 * that runs KycLimitResponseHandler. The observer stops listening after the first success or
 * error.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.KycLimitData

class KycLimitObserver(
    private val data: LiveData<Result<BaseResponse<KycLimitData>>>,
    private val observer: Observer<Any?>,
    private val fragment: AstroPayDepositFragment,
) : Function1<Result<BaseResponse<KycLimitData>>, Unit> {
    override fun invoke(p1: Result<BaseResponse<KycLimitData>>) {
        onKycLimitResult(p1)
    }

    private fun onKycLimitResult(result: Result<BaseResponse<KycLimitData>>) {
        fragment.currencyCode(result) {
            KycLimitResponseHandler(fragment)(it)
        }
        // Only Loading keeps the observer registered.
        if (result !is Result.Loading) {
            data.removeObserver(observer)
        }
    }
}
