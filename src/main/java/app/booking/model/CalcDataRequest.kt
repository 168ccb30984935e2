package app.booking.model

import com.google.errorprone.annotations.Keep

/**
 * At runtime the value is usually just the bare currency String.
 */
@Keep
@JvmInline
value class CalcDataRequest(
    val currency: String
)
