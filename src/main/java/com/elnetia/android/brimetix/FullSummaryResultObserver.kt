/*
 * Callback for a full-summary result stream. Each result is passed to handleResults with a
 * FullSummaryResponseHandler for success. The observer is then detached from the mediator unless
 * the result is still Loading.
 */
package com.elnetia.android.brimetix

import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import com.dorrimex.android.common.network.data.BaseResponse
import com.dorrimex.android.common.network.data.Results
import com.elnetia.android.brimetix.data.FullSummaryData

class FullSummaryResultObserver(
    private val mediator: MediatorLiveData<*>,
    private val observer: Observer<*>,
    private val fragment: PayBaseFragment
) : (Results<BaseResponse<FullSummaryData>>) -> Unit {

    override fun invoke(results: Results<BaseResponse<FullSummaryData>>) {
        fragment.handleResults(results, onSuccess = FullSummaryResponseHandler(fragment))
        // Detaches once the result is no longer loading.
        if (results !is Results.Loading) {
            // The unchecked cast only lets removeObserver accept the star-projected observer.
            @Suppress("UNCHECKED_CAST")
            mediator.removeObserver(observer as Observer<Any?>)
        }
    }
}
