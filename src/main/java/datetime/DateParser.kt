package datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Parses the server's date texts: "yyyy-MM-dd", or "yyyy-MM-dd HH:mm:ss" when withTime is set.
 * Parsing is strict; text that does not match throws ParseException.
 */
object DateParser {

    fun parse(text: String, withTime: Boolean): Date? {
        val format = SimpleDateFormat(if (withTime) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd", Locale.US)
        format.isLenient = false
        return format.parse(text)
    }
}
