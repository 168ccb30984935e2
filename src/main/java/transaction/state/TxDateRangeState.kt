/*
 * Holds a start and end date, their display text and a flag for whether the range is the default.
 */
package transaction.state

import java.util.Date

data class TxDateRangeState(
    val startDate: Date,
    val endDate: Date,
    val displayDateRange: String,
    val isDefault: Boolean,
)
