/*
 * Callback for a first-deposit result stream. Each result goes to the fragment's handleResults
 * with a FirstDepositResponseHandler as the success callback. After that, the given observer is
 * removed from the mediator, unless the result is Loading.
 */
package com.elnetia.android.brimetix

import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import com.dorrimex.android.common.network.data.BaseResponse
import com.dorrimex.android.common.network.data.Results
import com.elnetia.android.brimetix.data.FirstDepositData

class FirstDepositObserver(
    private val mediator: MediatorLiveData<*>,
    private val observer: Observer<*>,
    private val fragment: PayBaseFragment
) : (Results<BaseResponse<FirstDepositData>>) -> Unit {

    override fun invoke(results: Results<BaseResponse<FirstDepositData>>) {
        fragment.handleResults(results, onSuccess = FirstDepositResponseHandler(fragment))
        // Detaches once the result is no longer loading.
        if (results !is Results.Loading) {
            // Removal matches by instance, so this must be the same observer object that was
            // registered on the mediator.
            @Suppress("UNCHECKED_CAST")
            mediator.removeObserver(observer as Observer<Any?>)
        }
    }
}
