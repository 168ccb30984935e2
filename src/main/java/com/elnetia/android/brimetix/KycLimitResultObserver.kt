/*
 * Callback for a KYC-limit result stream. Each result goes to handleResults with a
 * KycLimitResponseHandler. Once a non-Loading result has been handled, the observer is removed
 * from the mediator.
 */
package com.elnetia.android.brimetix

import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import com.dorrimex.android.common.network.data.BaseResponse
import com.dorrimex.android.common.network.data.Results
import com.elnetia.android.brimetix.data.KycLimitData

class KycLimitResultObserver(
    private val mediator: MediatorLiveData<*>,
    private val observer: Observer<*>,
    private val fragment: PayBaseFragment
) : (Results<BaseResponse<KycLimitData>>) -> Unit {

    override fun invoke(results: Results<BaseResponse<KycLimitData>>) {
        fragment.handleResults(results, onSuccess = KycLimitResponseHandler(fragment))
        // Detaches once the result is no longer loading.
        if (results !is Results.Loading) {
            // handleResults runs before this removal, so the final result is still delivered
            // before detaching.
            @Suppress("UNCHECKED_CAST")
            mediator.removeObserver(observer as Observer<Any?>)
        }
    }
}
