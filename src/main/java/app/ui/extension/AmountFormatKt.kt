/*
 * Formats amounts like 1234.5 as "1,234.50"; null gives "--".
 */
package app.ui.extension

import java.math.BigDecimal
import java.util.Locale

fun formatAmount(decimal: BigDecimal?): String =
    decimal?.let { String.format(Locale.US, "%,.2f", it) } ?: "--"
