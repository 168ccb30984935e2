/*
 * Formats a balance with two decimals; values under 1, or null as 0, keep a leading zero ("0.50"),
 * which the grouped "###,###.00" pattern would drop.
 */
package com.velravio.lobby.utils

import com.velravio.commons.VelraVioManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object AmountFormat {

    fun formatBalance(amount: Double?, digits: Int): String {
        if ((amount == null) || (amount < 1.0)) {
            return DecimalFormat(
                "0.00",
                VelraVioManager.decimalFormatSymbols
            ).format(amount ?: 0.0)
        }
        // Rounds to two places half-even before grouping.
        val value = amount?.toDouble()?.let { BigDecimal(it).setScale(
            2, RoundingMode.HALF_EVEN) }
        var amountGot = DecimalFormat("###,###.00",
            VelraVioManager.decimalFormatSymbols
        ).format(value)
        // Cuts over-long text and appends "..", e.g. "1,234,567.89" with digits 8 becomes
        // "1,234,56..".
        if (amountGot.length > digits) {
            amountGot = amountGot.substring(0, digits)
            amountGot = "$amountGot.."
        }
        return amountGot
    }
}
