/*
 * Builds the observer body for the payment methods request. The fragment handles each result with
 * two callbacks: a network error callback that hides the payment pager, and a success callback
 * that processes the methods.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import com.dorrimex.android.common.network.data.BaseResponse
import com.dorrimex.android.common.network.data.Results
import com.elnetia.android.brimetix.data.AstroPayPaymentMethods

internal fun PaymentMethodsResultHandler(
    liveData: MediatorLiveData<Results<out BaseResponse<AstroPayPaymentMethods>>>,
    observer: Observer<Results<out BaseResponse<AstroPayPaymentMethods>>>,
    fragment: AstroPayDepositFragment,
): (Results<out BaseResponse<AstroPayPaymentMethods>>) -> Unit = { results ->
    fragment.handleNetworkResult(
        result = results,
        networkErrorCallback = PaymentPagerHider(fragment),
        successCallback = PaymentMethodsResponseHandler(fragment),
    )
    if (results !is Results.Loading) {
        // After a non-loading result, whether success or error, the observer removes itself from
        // the mediator.
        liveData.removeObserver(observer)
    }
}
