/*
 * Builds the observer body for the bank assets request. Each result goes to the fragment's network
 * result handling, with a bank-assets success callback.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import com.dorrimex.android.common.network.data.BaseResponse
import com.dorrimex.android.common.network.data.Results
import com.elnetia.android.brimetix.data.BankAssetsInfoData

internal fun BankAssetsInfoHandler(
    liveData: MediatorLiveData<Results<out BaseResponse<BankAssetsInfoData>>>,
    observer: Observer<Results<out BaseResponse<BankAssetsInfoData>>>,
    fragment: AstroPayDepositFragment,
): (Results<out BaseResponse<BankAssetsInfoData>>) -> Unit = { results ->
    fragment.handleNetworkResult(results, successCallback = BankAssetsCallback(fragment))
    if (results !is Results.Loading) {
        // A loading result keeps the observer attached. Any other result detaches it, so it
        // handles one request at most.
        liveData.removeObserver(observer)
    }
}
