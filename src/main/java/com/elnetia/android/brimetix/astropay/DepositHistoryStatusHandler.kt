package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.d0_2
import androidx.lifecycle.j0_2
import com.dorrimex.android.common.network.data.BaseResponse
import com.dorrimex.android.common.network.data.Results
import com.elnetia.android.brimetix.data.DepositHistoryStatusData

internal fun DepositHistoryStatusHandler(
    liveData: j0_2,
    observer: d0_2,
    fragment: AstroPayDepositFragment,
): (Results<out BaseResponse<DepositHistoryStatusData>>) -> Unit = { results ->
    fragment.handleNetworkResult(results, successCallback = DepositStatusCallback(fragment))
    if (results !is Results.Loading) {
        // Skipped while Loading, so this runs only after a final result.
        liveData.p(observer)
    }
}
