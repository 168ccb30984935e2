package date.selection

import app.dateutil.daysBetween
import java.util.Date

sealed interface DateSelection {
    object Empty : DateSelection

    data class Selected(val startDate: Date, val endDate: Date) : DateSelection {
        private fun compareDates(): Int = daysBetween(startDate, endDate)

        /**
         * Zero days between start and end counts as the same day.
         */
        val isSameDay: Boolean
            get() = compareDates() == 0
    }
}
