package com.elnetia.android.brimetix.astropay

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.BankAssetsInfoData
import kotlin.jvm.internal.Lambda

/**
 * Passes the bank assets response on to the deposit fragment.
 */
internal class BankAssetsResponseHandler(
    private val fragment: AstroPayDepositFragment,
) : Lambda<Unit>(1), (BaseResponse<BankAssetsInfoData>) -> Unit {

    override fun invoke(response: BaseResponse<BankAssetsInfoData>) {
        // Every response is passed on whatever its bizCode, and no success check is made here.
        fragment.handleBankAssets(response)
    }
}
