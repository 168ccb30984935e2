/*
 * BigDecimal helpers that clamp negatives to zero and scale values up or down by ten thousand.
 */
package app.util3

import java.math.BigDecimal
import java.math.RoundingMode

fun BigDecimal.nonNegative(): BigDecimal = DecimalMax.max(this, BigDecimal.ZERO)

private val tenThousand = 10_000L.toBigDecimal()

/**
 * Keeps two decimal places with HALF_UP rounding, so 12345 gives 1.23 and 12350 (1.235) gives
 * 1.24.
 */
fun BigDecimal.divideByTenThousand(): BigDecimal = divide(tenThousand, 2, RoundingMode.HALF_UP)

fun BigDecimal.multiplyByTenThousand(): BigDecimal = multiply(tenThousand)
