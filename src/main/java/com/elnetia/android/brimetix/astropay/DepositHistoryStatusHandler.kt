/*
 * Builds the observer body for the deposit history status request. Each result goes to the
 * fragment's network result handling, with the deposit-status success callback.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import com.dorrimex.android.common.network.data.BaseResponse
import com.dorrimex.android.common.network.data.Results
import com.elnetia.android.brimetix.data.DepositHistoryStatusData

internal fun DepositHistoryStatusHandler(
    liveData: MediatorLiveData<Results<out BaseResponse<DepositHistoryStatusData>>>,
    observer: Observer<Results<out BaseResponse<DepositHistoryStatusData>>>,
    fragment: AstroPayDepositFragment,
): (Results<out BaseResponse<DepositHistoryStatusData>>) -> Unit = { results ->
    fragment.handleNetworkResult(results, successCallback = DepositStatusCallback(fragment))
    if (results !is Results.Loading) {
        // The observer removes itself after the first non-loading result, so later emissions from
        // the mediator are no longer handled here.
        liveData.removeObserver(observer)
    }
}
