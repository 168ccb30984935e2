/*
 * Passes the payload of a KYC limit response to the deposit fragment without checking bizCode.
 */
package com.elnetia.android.brimetix.cryptoPay

import com.dorrimex.android.common.network.data.BaseResponse
import com.elnetia.android.brimetix.data.KycLimitData

class KycLimitHandler(private val fragment: CryptoDepositFragment) :
    (BaseResponse<KycLimitData>) -> Unit
{
    fun handleKycLimit(
        response: BaseResponse<KycLimitData>,
    ) {
        CryptoDepositFragment.applyKycLimit(fragment, response.data)
    }

    // Lets the handler serve as a response callback, and it only delegates.
    override fun invoke(p1: BaseResponse<KycLimitData>) {
        handleKycLimit(p1)
    }
}
