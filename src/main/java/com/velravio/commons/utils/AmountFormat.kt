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
}
