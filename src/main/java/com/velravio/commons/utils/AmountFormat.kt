package com.velravio.commons.utils

import com.velravio.commons.VelraVioManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/** Amounts as the games' screens show them. */
object AmountFormat {
    /** Two decimals with thousands grouping, e.g. 12345.5 gives "12,345.50". */
    fun amountDisplay(amount: Double): String =
        DecimalFormat("#,##0.00", VelraVioManager.decimalFormatSymbols).format(BigDecimal(amount).setScale(2, RoundingMode.HALF_EVEN))

    /** Grouped, trailing zeros dropped, e.g. 1000.50 gives "1,000.5" (the chips' labels). */
    fun trailing(amount: Double): String = format("#,##0.##", amount)

    /** Plain, trailing zeros dropped, e.g. 1000.50 gives "1000.5": an entry field's text that reads back as a number. */
    fun trailingWithoutFormat(amount: Double): String = format("0.##", amount)

    /** Grouped with two decimals, e.g. 1000.5 gives "1,000.50". */
    fun trailingWithDecimal(amount: Double): String = format("#,##0.00", amount)

    /** Grouped with at least one decimal, e.g. 10 gives "10.0" and 10.25 gives "10.25". */
    fun trailingOneDecimalZero(amount: Double): String = format("#,##0.0#", amount)

    /** A big chip's amount in thousands or millions: 1000 gives "1K", 2500 "2.5K", 1000000 "1M". */
    fun chipAmountFormat(amount: Long): String =
        if (amount >= 1_000_000) format("0.#", amount / 1_000_000.0) + "M" else format("0.#", amount / 1000.0) + "K"

    /** A number's text with its whole part grouped by thousands, e.g. "12345.50" gives "12,345.50"; null gives "". */
    fun addCommas(amount: String?): String {
        val text = amount ?: return ""
        val dot = text.indexOf('.').let { if (it < 0) text.length else it }
        val whole = text.substring(0, dot)
        val sign = if (whole.startsWith("-")) "-" else ""
        val digits = whole.removePrefix("-").reversed().chunked(3).joinToString(",").reversed()
        return sign + digits + text.substring(dot)
    }

    private fun format(pattern: String, amount: Double): String =
        DecimalFormat(pattern, VelraVioManager.decimalFormatSymbols).apply { roundingMode = RoundingMode.DOWN }.format(amount)
}
