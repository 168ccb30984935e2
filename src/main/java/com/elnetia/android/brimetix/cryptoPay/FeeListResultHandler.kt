/*
 * Applies a fetched fee list: stores it in the fragment, preselects the fee whose currency matches
 * the current currency option, and sets the amount from that fee and the exchange rate. When more
 * than one fee exists, it lets the speed label open a picker.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.view.View
import databinding.FragmentCryptoWithdrawBinding
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.CryptoFeeData
import com.elnetia.android.brimetix.data.CryptoFeeListData

internal class FeeListResultHandler(
    private val fragment: CryptoWithdrawFragment,
    private val binding: FragmentCryptoWithdrawBinding
) :
    Function1<BaseResponse<CryptoFeeListData>, Unit> {

    /**
     * Method to handle result after fetching fee
     */
    private fun onFeeListResult(response: BaseResponse<CryptoFeeListData>) {
        val feesList = response.data?.fees
        fragment.setFeeOptions(feesList)

        // make selected fee as default
        val selectedFee = fragment.getFeeOptions()?.firstOrNull {
            // firstOrNull takes the first match; with no match, selectFeeFromDialog receives null.
            it?.currency == fragment.getCurrencyOption().code
        }
        fragment.selectFeeFromDialog(selectedFee)

        // update amount after fee selected as default
        val usdAmount =
            if (fragment.getExchangeRate() != 0.0) fragment.getFeeValueOf() / fragment.getExchangeRate()
            else 0.0

        // Example: a fee value of 5.0 with an exchange rate of 2.0 gives 2.5; a zero rate gives
        // 0.0 instead of dividing by zero.
        fragment.applyAmount(amount = usdAmount)

        // With one fee or none, no listener is attached.
        fragment.getFeesForCurrencyOf()?.takeIf { it.size > 1 }?.let {
            binding.changeWithdrawalSpeedLabel.setOnClickListener(
                FeeCalculatorClickListener(
                    fragment,
                    it
                )
            )
        }
    }

    override fun invoke(p1: BaseResponse<CryptoFeeListData>) = onFeeListResult(p1)

    class FeeCalculatorClickListener(
        private val fragment: CryptoWithdrawFragment,
        private val list: List<CryptoFeeData>
    ) : View.OnClickListener {
        override fun onClick(p0: View?) {
            fragment.showSpeedOptions(list)
        }
    }
}
