/*
 * Turns amount text into a BigDecimal and checks it against inclusive bounds.
 */
package app.pelladex

import java.math.BigDecimal

object BetAmounts {

    fun parseAmount(text: String): BigDecimal {
        return try {
            BigDecimal(text)
        } catch (_: NumberFormatException) {
            BigDecimal.ZERO
        }
    }

    fun isWithinRange(amount: BigDecimal, min: Double, max: Double): Boolean {
        // The comparisons use compareTo, so scale is ignored: 2.00 lies within a min of 2.0.
        return amount >= min.toBigDecimal() && amount <= max.toBigDecimal()
    }
}
