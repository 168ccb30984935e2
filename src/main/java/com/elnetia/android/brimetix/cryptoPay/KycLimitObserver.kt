/*
 * Observes the KYC-limit request's LiveData. Each Result goes through the fragment's
 * handleResponse, with a new KycLimitCallback as the success handler. Once a result that is not
 * Loading arrives, the observer detaches, so the finished request is handled once and later
 * emissions are not delivered to this owner.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.KycLimitData
import com.elnetia.android.brimetix.handleResponse
import kotlin.jvm.internal.Lambda

class KycLimitObserver(
    private val liveData: LiveData<Result<BaseResponse<KycLimitData>>>,
    private val owner: LifecycleOwner,
    private val fragment: CryptoWithdrawFragment
) : Lambda<Unit>(1), (Result<BaseResponse<KycLimitData>>) -> Unit {

    override fun invoke(result: Result<BaseResponse<KycLimitData>>) {
        this.fragment.handleResponse(result, onSuccess = KycLimitCallback(this.fragment))
        // Stop observing once the request is no longer loading
        if (result !is Result.Loading) {
            // removeObservers drops every observer this owner has on the LiveData, including any
            // that were registered elsewhere.
            this.liveData.removeObservers(this.owner)
        }
    }
}
