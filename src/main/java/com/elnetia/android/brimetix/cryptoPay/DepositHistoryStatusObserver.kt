/*
 * One-shot observer body. Each emitted Results goes to the fragment's walletAddresses with a new
 * DepositHistoryStatusHandler, and the observer detaches from its LiveData once a result other
 * than Loading arrives.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dorrimex.android.common.network.data.BaseResponse
import com.dorrimex.android.common.network.data.Results
import com.elnetia.android.brimetix.data.DepositHistoryStatusData

class DepositHistoryStatusObserver(
    private val source: LiveData<*>,
    private val observer: Observer<*>,
    private val fragment: CryptoDepositFragment
) : (Results<out BaseResponse<DepositHistoryStatusData>>) -> Unit {
    override fun invoke(value: Results<out BaseResponse<DepositHistoryStatusData>>) {
        // A fresh handler is built on every emission, Loading ones included.
        fragment.walletAddresses(value, handleSuccess = DepositHistoryStatusHandler(fragment))
        // Stop listening once a final result has arrived
        if (value !is Results.Loading) {
            // source and observer must be the pair this was registered through, or nothing is
            // removed.
            source.removeObserver(observer)
        }
    }
}
