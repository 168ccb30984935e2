/*
 * Stores a full summary on the fragment, then recomputes the maximum deposit amount from the KYC
 * limit and the summary using LimitCalculator.
 */
package com.elnetia.android.brimetix.astropay

import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.FullSummaryData
import app.deposit2.ChannelType
import app.deposit2.PaymentProvider
import od.LimitCalculator

internal class FullSummaryResponseHandler(private val fragment: AstroPayDepositFragment) :
    Function1<BaseResponse<FullSummaryData>, Unit> {
    override fun invoke(p1: BaseResponse<FullSummaryData>) {
        onFullSummaryResponse(p1)
    }

    private fun onFullSummaryResponse(response: BaseResponse<FullSummaryData>) {
        // handleFullSummary runs before fullSummaryOf is read. If it updates what fullSummaryOf
        // returns, reversing these two calls would compute the limit from stale data.
        AstroPayDepositFragment.handleFullSummary(fragment, response.data)
        // The calculator receives the KYC limit, the summary, the AstroPay provider and e-wallet
        // channel codes as strings, the configured minimum deposit and 1. Its result becomes the
        // new maximum.
        AstroPayDepositFragment.updateMaxAmount(
            fragment,
            LimitCalculator.getAvailableLimit(
                AstroPayDepositFragment.kycLimitOf(fragment),
                AstroPayDepositFragment.fullSummaryOf(fragment),
                PaymentProvider.ASTRO_PAY.code.toString(),
                ChannelType.ASTRO_PAY_E_WALLET.code.toString(),
                PaymentConfigAgent.getInstance().depositMin,
                1
            )
        )
    }
}
