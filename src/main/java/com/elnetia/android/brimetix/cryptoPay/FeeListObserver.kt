/*
 * Observes the fee list request and hands each Result to the fragment's handleNetworkResult, with
 * ResetFeesAction as the retry and FeeListResultHandler as the success callback.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import databinding.FragmentCryptoWithdrawBinding
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.CryptoFeeListData

internal class FeeListObserver(
    private val data: LiveData<*>,
    private val owner: LifecycleOwner,
    private val fragment: CryptoWithdrawFragment,
    private val binding: FragmentCryptoWithdrawBinding
) : Function1<Result<BaseResponse<CryptoFeeListData>>, Unit> {

    private fun onFeeListState(it: Result<BaseResponse<CryptoFeeListData>>) = fragment.apply {

        /**
         * Handle Network Result for fee
         * */
        handleNetworkResult(
            state = it,
            onRetry = ResetFeesAction(fragment),
            onSuccess = FeeListResultHandler(fragment, binding)
        )

        // A non-Loading state ends this request, so all observers that owner registered on data
        // are removed; a later fetch has to observe again.
        if (it !is Result.Loading) {
            data.removeObservers(owner)
        }
    }

    override fun invoke(p1: Result<BaseResponse<CryptoFeeListData>>) {
        onFeeListState(p1)
    }
}
