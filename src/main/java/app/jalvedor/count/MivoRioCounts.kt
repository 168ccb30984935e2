/*
 * Holds two integer counts, each defaulting to zero when omitted.
 */
package app.jalvedor.count

data class MivoRioCounts(
    val mivoRioCount: Int = 0,
    val mivoRioCountById: Int = 0,
)
