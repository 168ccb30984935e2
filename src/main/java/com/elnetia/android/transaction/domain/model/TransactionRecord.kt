/*
 * Turns a transaction DTO into a display-ready record with value semantics. fromTransaction picks
 * which amount to show, chooses a signed or plain text resolver from the amount and its sign, and
 * maps the audit status string to a SealedCode. equals, hashCode and toString cover all seven
 * fields, so records built from matching data compare equal.
 */
package com.elnetia.android.transaction.domain.model

import payment2.SealedCode
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.Transaction
import ui.listing.TransactionDisplayHelper
import app.util3.DynamicText
import app.util3.ResourceResolver
import app.util3.StringResourceText
import app.util.AmountFormatter

class TransactionRecord(
    val tradeId: String?,
    val status: Int,
    val displayType: String,
    val displayAmount: ResourceResolver,
    val amountSign: Int?,
    val auditStatus: SealedCode,
    val createTime: Long,
) {

    /**
     * Compares field by field; displayAmount and auditStatus rely on their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionRecord) return false

        if (tradeId != other.tradeId) return false
        if (status != other.status) return false
        if (displayType != other.displayType) return false
        if (displayAmount != other.displayAmount) return false
        if (amountSign != other.amountSign) return false
        if (auditStatus != other.auditStatus) return false
        return createTime == other.createTime
    }

    /**
     * Combines the same fields as equals using the usual multiply-by-31 scheme, treating a null
     * tradeId or amountSign as 0, so equal records hash alike.
     */
    override fun hashCode(): Int {
        var result = tradeId?.hashCode() ?: 0
        result = 31 * result + status
        result = 31 * result + displayType.hashCode()
        result = 31 * result + displayAmount.hashCode()
        result = 31 * result + (amountSign?.hashCode() ?: 0)
        result = 31 * result + auditStatus.hashCode()
        result = 31 * result + createTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "Transaction(tradeId=$tradeId, " +
                "status=$status, " +
                "displayType=$displayType, " +
                "displayAmount=$displayAmount, " +
                "amountSign=$amountSign, " +
                "auditStatus=$auditStatus, " +
                "createTime=$createTime)"
    }

    companion object {

        fun fromTransaction(txDto: Transaction): TransactionRecord {
            val displayType = TransactionDisplayHelper.getDisplayType(
                txDto.tradeCode,
                txDto.bizType,
                txDto.bizTypeName
            )

            // Both values are assigned exactly once in the branches below. The amount shown comes
            // from initAmount when useInitAmount accepts the trade code, and from amount
            // otherwise.
            val displayAmount: ResourceResolver
            val amountSign: Int?
            var amount =
                if (TransactionDisplayHelper.useInitAmount(txDto.tradeCode)) txDto.initAmount else txDto.amount

            // A zero amount is checked before the sign, so it always gets the negative-amount text
            // and sign 2, whatever txDto.amountSign says. Otherwise, sign 1 gives plus text, sign
            // 2 gives negative text, and any other sign gives a plain formatted number with a null
            // sign.
            if (amount == 0L) {
                displayAmount = StringResourceText(
                    R.string.page_transaction__neg_amount,
                    AmountFormatter.format(amount)
                )
                amountSign = 2
            } else if (txDto.amountSign == 1) {
                displayAmount = StringResourceText(
                    R.string.page_transaction__plus_amount,
                    AmountFormatter.format(amount)
                )
                amountSign = txDto.amountSign
            } else if (txDto.amountSign == 2) {

                displayAmount = StringResourceText(
                    R.string.page_transaction__neg_amount,
                    AmountFormatter.format(amount)
                )
                amountSign = txDto.amountSign
            } else {
                displayAmount = DynamicText(AmountFormatter.format(amount))
                amountSign = null
            }

            // A missing or non-numeric audit status, such as null or "x", falls back to code -1,
            // while "3" is passed on as 3.
            val auditStatus = SealedCode.fromCode(txDto.auditStatus?.toIntOrNull() ?: -1)

            return TransactionRecord(
                tradeId = txDto.tradeId,
                status = txDto.status,
                displayType = displayType,
                displayAmount = displayAmount,
                amountSign = amountSign,
                auditStatus = auditStatus,
                createTime = txDto.createTime
            )
        }
    }
}
