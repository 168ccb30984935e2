/*
 * Models the rows of a transaction list as a sealed hierarchy with one singleton footer row and
 * one data row per Transaction. The footer's text is a parcelable UiText that is resolved against
 * a Context only when it is shown, and it is built from two string resources. Each data row
 * computes its date strings, status label and pending flag once, when the row is created from the
 * wrapped transaction.
 */
package com.elnetia.android.transaction.ui.txlist.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dorrimex.android.common.uitext.ResourceUiText
import com.dorrimex.android.common.uitext.StringUiText
import com.dorrimex.android.common.uitext.UiText
import com.elnetia.android.gp.R
import com.elnetia.android.transaction.domain.model.Transaction
import java.text.SimpleDateFormat
import java.util.Locale
import withdrawal.WithdrawalStatus

sealed interface TxListItem {
    object LoadMoreFooterItem : TxListItem {
        /**
         * A single shared instance works because the footer text holds no state and is resolved
         * per Context when displayed.
         */
        private val FOOTER_TEXT = LoadMoreFooterUiText()

        fun getFooterText(): UiText = FOOTER_TEXT
    }

    private class LoadMoreFooterUiText : UiText(), Parcelable {
        override fun toCharSequence(context: Context): CharSequence {
            // Takes the last whitespace-separated word of the no-more-records string and passes it
            // as the format argument of the loading-more string.
            val footerValue = context.getString(R.string.common_functions__no_more_records)
                .split("\\s+".toRegex())
                .last()
            return context.getString(R.string.app_common__loading_more_num, footerValue)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes one placeholder int, which createFromParcel reads and discards, so the write
            // and the read must stay in step.
            dest.writeInt(1)
        }

        class LoadMoreFooterUiTextCreator : Parcelable.Creator<LoadMoreFooterUiText> {
            override fun createFromParcel(source: Parcel): LoadMoreFooterUiText {
                source.readInt()
                return LoadMoreFooterUiText()
            }
            override fun newArray(size: Int): Array<LoadMoreFooterUiText?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LoadMoreFooterUiText> = LoadMoreFooterUiTextCreator()
        }
    }

    /**
     * Equality and hashing come only from the transaction constructor property, so two rows that
     * wrap equal transactions are equal whatever their derived fields hold.
     */
    data class TxListItemData(
        val transaction: Transaction,
    ): TxListItem {
        /**
         * Each row creates its own formatters with the device's default locale when the row is
         * constructed.
         */
        private val monthYearFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        private val dateTimeFormat = SimpleDateFormat("dd/MM HH:mm:ss", Locale.getDefault())

        /**
         * Property initializers run in declaration order, so the formatters above must stay before
         * these lines or they would be null here. For example, a time of 14:05:09 on 3 March
         * formats as 03/03 14:05:09.
         */
        val formattedDateTime: String = dateTimeFormat.format(transaction.createTime)
        val formattedMonthYear: String = monthYearFormat.format(transaction.createTime)

        // Status code 10 is pending; its label depends on the withdrawal status
        val statusText: UiText? = when(transaction.status) {
            10 -> {
                // Three withdrawal states get specific labels, and any other value falls back to
                // the generic pending label.
                when (transaction.withdrawalStatus) {
                    WithdrawalStatus.Blocked -> ResourceUiText(R.string.page_transaction__withdrawals_blocked)
                    WithdrawalStatus.PendingVerification -> ResourceUiText(R.string.page_transaction__pending_verification)
                    WithdrawalStatus.VerificationFailed -> ResourceUiText(R.string.page_transaction__verification_failed)
                    else -> ResourceUiText(R.string.page_transaction__pending)
                }
            }
            90 -> ResourceUiText(R.string.page_transaction__closed)
            // These three codes share one failed label.
            30, 33, 34 -> {
                ResourceUiText(R.string.page_transaction__failed)
            }
            // Only status 20 yields null, so callers must handle a null statusText.
            20 -> null
            else -> {
                // Any status not listed above gets a non-null StringUiText, unlike 20.
                StringUiText("")
            }
        }

        /**
         * Matches the first statusText branch, so a row is pending exactly when its label comes
         * from the withdrawal-status lookup.
         */
        val isPending = transaction.status == 10
    }
}
