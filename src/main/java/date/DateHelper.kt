package date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Short dates for labels: day and month, with the year when asked.
 */
object DateHelper {
    fun formatDate(date: Date, withYear: Boolean): String =
        SimpleDateFormat(if (withYear) "dd/MM/yyyy" else "dd/MM", Locale.US).format(date)

    fun formatMillis(millis: Long, withYear: Boolean): String = formatDate(Date(millis), withYear)
}
