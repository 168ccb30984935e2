/*
 * Models a date-range choice as either nothing chosen or a start and end date, with a same-day
 * check.
 */
package date.selection

import app.util2.daysBetween
import java.util.Date

sealed interface DateSelection {
    object Empty : DateSelection

    data class Selected(val startDate: Date, val endDate: Date) : DateSelection {
        private fun compareDates(): Int = startDate.daysBetween(endDate)

        val isSameDay: Boolean
            get() = compareDates() == 0
    }
}
