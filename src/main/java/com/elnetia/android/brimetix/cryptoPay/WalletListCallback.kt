/*
 * Applies a wallet response to the deposit fragment, then always re-initializes its views.
 */
package com.elnetia.android.brimetix.cryptoPay

import com.dorrimex.android.common.network.data.BaseResponse
import com.elnetia.android.brimetix.data.DepositWalletData

import java.util.ArrayList

class WalletListCallback(
    private val fragment: CryptoDepositFragment,
) : (BaseResponse<DepositWalletData>) -> Unit {
    override fun invoke(walletList: BaseResponse<DepositWalletData>) {
        // A null or empty wallet list leaves the addresses unchanged; a list with no matching
        // currency applies null.
        if (!walletList.data.walletAddressList.isNullOrEmpty()) {
            fragment.applyAddressList(
                walletList.data?.walletAddressList?.firstOrNull {
                    // Only the code is uppercased, so code "usdt" matches "USDT" but not "usdt".
                    it.currency == fragment.getCurrencyOf().getCode().uppercase()
                }?.addressList?.let { ArrayList(it) },
            )
        }
        fragment.initViews()
    }
}
