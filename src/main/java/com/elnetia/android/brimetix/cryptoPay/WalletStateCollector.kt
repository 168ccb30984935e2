/*
 * Forwards each wallet flow emission to the fragment's handleResults, passing a ClearAddressAction
 * and a WalletListCallback built anew for every emission.
 */
package com.elnetia.android.brimetix.cryptoPay

import com.dorrimex.android.common.network.data.BaseResponse
import com.dorrimex.android.common.network.data.Results
import com.elnetia.android.brimetix.data.DepositWalletData

import kotlinx.coroutines.flow.FlowCollector

class WalletStateCollector(
    private val fragment: CryptoDepositFragment,
) : FlowCollector<Results<out BaseResponse<DepositWalletData>>> {
    override suspend fun emit(value: Results<out BaseResponse<DepositWalletData>>) {
        fragment.handleResults(value, ClearAddressAction(fragment), WalletListCallback(fragment))
    }
}
