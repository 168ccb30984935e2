/*
 * Returns the larger of two BigDecimals by compareTo; on a tie, such as 1.0 against 1.00, the
 * first argument comes back.
 */
package app.util3

import java.math.BigDecimal

object DecimalMax {
    fun max(a: BigDecimal, b: BigDecimal): BigDecimal = if (a < b) b else a
}
