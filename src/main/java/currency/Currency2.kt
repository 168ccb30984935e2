/*
 * Maps exact three-letter codes to currency constants and their display symbols; anything
 * unrecognized, including null or lowercase text, resolves to UNDEFINED.
 */
package currency

enum class Currency2(val symbol: String) {
    USD("$"),
    EUR("€"),
    BRL("R$"),
    INR("₹"),
    MXN("Mex$"),
    UNDEFINED("");

    companion object Lookup {
        /**
         * The match is case-sensitive, so "usd" yields UNDEFINED.
         */
        fun parse(s: String?): Currency2 {
            return when (s) {
                "USD" -> USD
                "EUR" -> EUR
                "BRL" -> BRL
                "INR" -> INR
                "MXN" -> MXN
                else -> UNDEFINED
            }
        }

        // Symbol for a known currency code, otherwise the given text unchanged
        fun symbolOf(s: String?): String? {
            val c = parse(s)
            return if (c != UNDEFINED) c.symbol else s
        }
    }
}
