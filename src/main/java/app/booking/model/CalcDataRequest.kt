package app.booking.model

import com.google.errorprone.annotations.Keep

/**
 * At runtime the value is usually just the bare currency String.
 */
@Keep
@JvmInline
value class CalcDataRequest(
    val currency: String
) {
    companion object {
        /** The currency as the calculation takes it: the symbol without surrounding blanks. */
        fun normalizeCurrency(currencySymbol: String): String = currencySymbol.trim()

        fun create(currency: String) = CalcDataRequest(currency)
    }
}
