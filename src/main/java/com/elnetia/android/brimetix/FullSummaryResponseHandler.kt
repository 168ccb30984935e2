/*
 * Handles a successful full-summary response. The data goes to the fragment first. Then min and
 * max limits are computed and stored, and the fragment is told they changed. When quick inputs
 * exist, a fresh PaymentSettings carrying the fragment's currency is stored on the fragment and
 * pushed into its kycViewModel.
 */
package com.elnetia.android.brimetix

import com.dorrimex.android.common.network.data.BaseResponse
import com.elnetia.android.basepay.BasePayManager
import com.elnetia.android.brimetix.data.FullSummaryData
import limits.LimitCalculator
import payment.PaymentSettings

internal class FullSummaryResponseHandler(
    private val fragment: PayBaseFragment
) : (BaseResponse<FullSummaryData>) -> Unit {

    override fun invoke(response: BaseResponse<FullSummaryData>) {
        fragment.onFullSummaryLoaded(response.data)
        val limitCalculator = LimitCalculator
        // Both limits use identical channel, method, provider, currency and decimal-place
        // arguments and differ only in the min or max amount taken from BasePayManager.
        fragment.setMinLimit(
            limitCalculator.calculate(
                fragment.getPaymentChannel(),
                fragment.getPaymentMethod(),
                fragment.getProvider(),
                fragment.getCurrency(),
                BasePayManager.getInstance().getMinAmount(),
                fragment.getDecimalPlaces().toInt()
            )
        )
        fragment.setMaxLimit(
            limitCalculator.calculate(
                fragment.getPaymentChannel(),
                fragment.getPaymentMethod(),
                fragment.getProvider(),
                fragment.getCurrency(),
                BasePayManager.getInstance().getMaxAmount(),
                fragment.getDecimalPlaces().toInt()
            )
        )
        // Called only after both setters, so listeners see min and max updated together.
        fragment.onLimitsUpdated()
        // Settings are rebuilt with the current currency only when quick inputs are present.
        if (fragment.hasQuickInputs()) {
            val kycViewModel = fragment.kycViewModel
            val paymentSettings = PaymentSettings()
            paymentSettings.setCurrency(fragment.getCurrency())
            fragment.setPaymentSettings(paymentSettings)
            kycViewModel.updatePaymentSettings(paymentSettings)
        }
    }
}
