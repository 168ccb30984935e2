/*
 * Handles a successful full-summary response in two steps. It first passes the response data to
 * the fragment through applySummary. It then sets the fragment's balance amount to a limit that
 * LimitCalculator works out from the fragment's KYC limit and full summary, the crypto provider
 * and crypto-pay channel codes, and the configured deposit maximum.
 */
package com.elnetia.android.brimetix.cryptoPay

import com.elnetia.android.basepay.PaymentConfigAgent
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.FullSummaryData
import app.deposit2.ChannelType
import app.deposit2.PaymentProvider
import kotlin.jvm.internal.Lambda
import od.LimitCalculator

internal class FullSummaryCallback(
    private val fragment: CryptoWithdrawFragment
) : Lambda<Unit>(1), (BaseResponse<FullSummaryData>) -> Unit {

    override fun invoke(response: BaseResponse<FullSummaryData>) {
        // This runs first, so the accessFullSummary read below happens only after this response's
        // data has been handed to the fragment.
        CryptoWithdrawFragment.applySummary(this.fragment, response.data)
        CryptoWithdrawFragment.applyBalanceAmount(
            this.fragment,
            LimitCalculator.getAvailableLimit(
                CryptoWithdrawFragment.accessKycLimit(this.fragment),
                CryptoWithdrawFragment.accessFullSummary(this.fragment),
                PaymentProvider.CRYPTO.code.toString(),
                ChannelType.CRYPTO_PAY.code.toString(),
                PaymentConfigAgent.getInstance().getDepositMax(),
                2
            )
        )
    }
}
