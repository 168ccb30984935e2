package datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats dates the way the server reads them (see DateParser): "yyyy-MM-dd", or
 * "yyyy-MM-dd HH:mm:ss" when withTime is set.
 */
object DateFormatter {

    fun format(date: Date, withTime: Boolean): String =
        SimpleDateFormat(if (withTime) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd", Locale.US).format(date)
}
