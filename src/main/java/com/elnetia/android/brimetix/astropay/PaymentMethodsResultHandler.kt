package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.d0_2
import androidx.lifecycle.j0_2
import com.dorrimex.android.common.network.data.BaseResponse
import com.dorrimex.android.common.network.data.Results
import com.elnetia.android.brimetix.data.AstroPayPaymentMethods

/**
 * Network errors hide the pager; responses go to PaymentMethodsResponseHandler.
 */
internal fun PaymentMethodsResultHandler(
    liveData: j0_2,
    observer: d0_2,
    fragment: AstroPayDepositFragment,
): (Results<out BaseResponse<AstroPayPaymentMethods>>) -> Unit = { results ->
    fragment.handleNetworkResult(
        result = results,
        networkErrorCallback = PaymentPagerHider(fragment),
        successCallback = PaymentMethodsResponseHandler(fragment),
    )
    if (results !is Results.Loading) {
        // Skipped while Loading, so this runs only once a final result arrives.
        liveData.p(observer)
    }
}
