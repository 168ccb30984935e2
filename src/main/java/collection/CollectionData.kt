/*
 * Plain holder for a function name, event ID, market ID and outcome ID.
 */
package collection

data class CollectionData(
    val function: String,
    val eventId: String,
    val marketId: Int,
    val outcomeId: String,
)
