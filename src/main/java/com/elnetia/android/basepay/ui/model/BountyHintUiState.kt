/*
 * Models the hint shown with a payment as one of two states, each exposing a displayText that is
 * resolved later against a Context. The cash-back state passes its two strings straight to a
 * string resource, while the free-deposit state wraps threshold and currency in a Parcelable
 * UiText that builds its text only when toCharSequence runs.
 */
package com.elnetia.android.basepay.ui.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dorrimex.android.common.uitext.UiText
import com.elnetia.android.gp.R
import formatter.CurrencyFormatter
import uitext.UiTextFactory
import java.math.BigDecimal

sealed interface BountyHintUiState {

    data class BountyDetailsUiState(
        private val displayAmount: String,
        val displayCashBack: String,
    ) : BountyHintUiState {

        val displayText: UiText =
            UiTextFactory.stringRes(R.string.page_transaction__cash_back, displayAmount, displayCashBack)
    }

    data class FreeDepositThresholdHint(
        private val threshold: String,
        private val currency: String,
    ) : BountyHintUiState {

        val displayText: UiText = DisplayTextUiText(threshold, currency)
    }

    private class DisplayTextUiText(
        private val threshold: String,
        private val currency: String,
    ) : UiText(), Parcelable {

        override fun toCharSequence(context: Context): CharSequence {
            var ret: String
            // BigDecimal throws NumberFormatException if threshold is not a decimal string, and
            // toLong drops any fraction, so "500.75" is formatted as 500.
            val amount = BigDecimal(threshold)
            ret = context.getString(
                R.string.page_payment__free_deposit_for_vcurrency_threshold_or_more__KE,
                currency,
                CurrencyFormatter.format(amount.toLong())
            )
            // The blank-space resource separates the threshold sentence from the crediting
            // sentence.
            ret += context.getString(R.string.app_common__blank_space)
            ret += context.getString(
                R.string.page_payment__elnetia_will_credit_your_charges_to_your_balance,
                context.getString(R.string.app_name),
                ""
            )
            return ret
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                writeString(threshold)
                writeString(currency)
            }
        }

        /**
         * Android looks up a static field named CREATOR to rebuild this type from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<DisplayTextUiText> {
            override fun createFromParcel(parcel: Parcel): DisplayTextUiText {
                // Reads must follow the write order, threshold then currency, and the !! throws if
                // either string was written as null.
                return DisplayTextUiText(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DisplayTextUiText?> {
                return arrayOfNulls(size)
            }
        }
    }
}
