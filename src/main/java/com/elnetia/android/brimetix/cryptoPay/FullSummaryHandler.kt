/*
 * Applies a full summary response to the deposit fragment. It then recomputes mFeeRate from the
 * KYC limit, summary, fund type, pay type, currency and page type, and finally refreshes the fee
 * texts and fetches the crypto rate.
 */
package com.elnetia.android.brimetix.cryptoPay

import com.dorrimex.android.common.network.data.BaseResponse
import com.elnetia.android.basepay.PayManager
import com.elnetia.android.brimetix.data.FullSummaryData
import fee.FeeRateCalculator

class FullSummaryHandler(
    private val fragment: CryptoDepositFragment,
) : (BaseResponse<FullSummaryData>) -> Unit
{
    fun handleFullSummary(response: BaseResponse<FullSummaryData>) {

        // Applied before the fee calculation below, which reads the fragment's summary through
        // getSummaryOf.
        CryptoDepositFragment.applySummary(fragment, response.data)

        fragment.mFeeRate = FeeRateCalculator.calculate(
            CryptoDepositFragment.getKycLimitOf(fragment),
            CryptoDepositFragment.getSummaryOf(fragment),
            fragment.getFundType(),
            fragment.getPayType(),
            PayManager.getInstance().getCurrency(),
            fragment.getPageType().toInt(),
        )

        // The fee texts are refreshed only after mFeeRate has been set.
        fragment.updateFeeTextsOf()
        fragment.fetchCryptoRateOf()
    }

    override fun invoke(p1: BaseResponse<FullSummaryData>) {
        handleFullSummary(p1)
    }
}
