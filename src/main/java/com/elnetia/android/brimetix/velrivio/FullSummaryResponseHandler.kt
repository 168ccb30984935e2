/*
 * Success callback for the summary request: passes the data to the fragment, then updates the
 * balance with an available limit from LimitCalculator.
 */
package com.elnetia.android.brimetix.velrivio

import app.deposit2.ChannelType
import app.deposit2.PaymentProvider
import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.FullSummaryData
import od.LimitCalculator

internal class FullSummaryResponseHandler(
    private val fragment: PixWithdrawFragment,
) : Function1<BaseResponse<FullSummaryData>, Unit> {
    override fun invoke(response: BaseResponse<FullSummaryData>) {
        fragment.onSummaryLoaded(response.data)
        // kycLimit and summary are read after onSummaryLoaded has run, and the provider and
        // channel are passed as PIX code strings.
        fragment.updateBalance(
            LimitCalculator.instance.getAvailableLimit(
                fragment.kycLimit,
                fragment.summary,
                PaymentProvider.PIX.code.toString(),
                ChannelType.PIX.code.toString(),
                PaymentConfigAgent.instance.depositMax,
                2,
            ),
        )
    }
}
