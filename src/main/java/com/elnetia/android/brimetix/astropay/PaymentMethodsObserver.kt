/*
 * Forwards each payment methods result to the fragment's handleResult together with two
 * fragment-bound callbacks. It then removes the given observer from the live data as soon as a
 * result other than Result.Loading arrives.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.AstroPayPaymentMethods
import kotlin.jvm.internal.Lambda

/**
 * Handles the payment methods result and stops observing once it is no longer loading.
 */
class PaymentMethodsObserver(
    private val liveData: LiveData<Result<BaseResponse<AstroPayPaymentMethods>>>,
    private val observer: Observer<Result<BaseResponse<AstroPayPaymentMethods>>>,
    private val fragment: AstroPayDepositFragment,
) : Lambda<Unit>(1), (Result<BaseResponse<AstroPayPaymentMethods>>) -> Unit {

    override fun invoke(result: Result<BaseResponse<AstroPayPaymentMethods>>) {
        // PaymentPagerEnabler hides the pager and PaymentMethodsResponseHandler fills it. Which
        // one runs is decided inside handleResult.
        fragment.handleResult(result, PaymentPagerEnabler(fragment), PaymentMethodsResponseHandler(fragment))
        // Only Result.Loading leaves the observer registered.
        if (result !is Result.Loading) {
            liveData.removeObserver(observer)
        }
    }
}
