/*
 * On a successful KYC-limit response, hands the response's data to the fragment's applyKycLimit;
 * no other part of the response is used.
 */
package com.elnetia.android.brimetix.cryptoPay

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.KycLimitData
import kotlin.jvm.internal.Lambda

internal class KycLimitCallback(
    private val fragment: CryptoWithdrawFragment
) : Lambda<Unit>(1), (BaseResponse<KycLimitData>) -> Unit {

    override fun invoke(response: BaseResponse<KycLimitData>) {
        CryptoWithdrawFragment.applyKycLimit(this.fragment, response.data)
    }
}
