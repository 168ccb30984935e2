/*
 * Observes the wallet address request and passes each Result to the fragment's
 * handleNetworkResult, with WalletAddressResultHandler for success, then stops observing once the
 * state is final.
 */
package com.elnetia.android.brimetix.cryptoPay

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.WalletAddressListData

internal class WalletAddressObserver(
    private val data: LiveData<*>,
    private val owner: LifecycleOwner,
    private val fragment: CryptoWithdrawFragment
) : Function1<Result<BaseResponse<WalletAddressListData>>, Unit> {

    private fun onWalletAddressState(it: Result<BaseResponse<WalletAddressListData>>) = fragment.apply {
        handleNetworkResult(
            state = it,
            onSuccess = WalletAddressResultHandler(fragment)
        )
        // Loading keeps listening; any final state removes every observer owner has on data, so
        // each request is observed once.
        if (it !is Result.Loading) {
            data.removeObservers(owner)
        }
    }

    override fun invoke(p1: Result<BaseResponse<WalletAddressListData>>) {
        onWalletAddressState(p1)
    }
}
