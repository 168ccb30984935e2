/*
 * Defines the fixed set of transaction filter categories, each pairing a numeric code with a
 * string-resource label. The companion builds the list offered to the user, adding the
 * withholding-tax category only when CountryManager reports Ghana. It resolves a code back to its
 * category by searching that same list, so a code missing from the current country's list resolves
 * to null.
 */
package com.elnetia.android.transaction.domain.model

import app.country.CountryManager
import app.util3.ResourceResolver
import app.util3.StringResourceText
import com.elnetia.android.gp.R

sealed class TxCategory(val code: Int, val label: ResourceResolver) {
    companion object {
        fun getAvailableCategories(): List<TxCategory> {
            val categories = arrayListOf<TxCategory>(
                AllCategories,
                Deposits,
                Withdrawals,
                Bets,
                Winnings,
                Refunds,
            )
            // WithholdingTax uses code 8, so the codes have a gap after Refunds (5), and it always
            // sits last in the list.
            if (CountryManager.isGhana()) {
                categories.add(WithholdingTax)
            }
            // toList returns a read-only copy, so callers cannot change the working list.
            return categories.toList()
        }

        /**
         * Example: findByCode(8) gives WithholdingTax in Ghana and null elsewhere, while codes 6
         * and 7 always give null.
         */
        fun findByCode(code: Int): TxCategory? {
            return getAvailableCategories().find { it.code == code }
        }
    }

    object AllCategories :
        TxCategory(code = 0, label = StringResourceText(R.string.page_transaction__all_categories))

    object Deposits :
        TxCategory(code = 1, label = StringResourceText(R.string.page_transaction__deposits))

    object Withdrawals :
        TxCategory(code = 2, label = StringResourceText(R.string.page_transaction__withdrawals))

    object Bets :
        TxCategory(code = 3, label = StringResourceText(R.string.page_transaction__bets))

    object Winnings :
        TxCategory(code = 4, label = StringResourceText(R.string.page_transaction__winnings))

    object Refunds :
        TxCategory(code = 5, label = StringResourceText(R.string.page_transaction__refunds))

    object WithholdingTax :
        TxCategory(code = 8, label = StringResourceText(R.string.page_transaction__withholding_tax))
}
