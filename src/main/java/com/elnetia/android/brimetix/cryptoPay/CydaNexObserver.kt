/*
 * Observes the CydaNex request's Result and passes it to the fragment's handleNetworkResult, with
 * CydaNexResultHandler as the success action, then detaches once the state is final.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse

internal class CydaNexObserver(
    private val data: LiveData<*>,
    private val owner: LifecycleOwner,
    private val fragment: CryptoWithdrawFragment
) : Function1<Result<BaseResponse<CydaNexResponse>>, Unit> {

    private fun onCydaNexStateChanged(it: Result<BaseResponse<CydaNexResponse>>) = fragment.apply {
        handleNetworkResult(
            res = it,
            onSuccessAction = CydaNexResultHandler(fragment)
        )
        // Loading keeps the observer attached; any other state removes all of owner's observers on
        // data.
        if (it !is Result.Loading) {
            data.removeObservers(owner)
        }
    }

    override fun invoke(p1: Result<BaseResponse<CydaNexResponse>>) {
        onCydaNexStateChanged(p1)
    }
}
