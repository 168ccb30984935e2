package z8

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Reads a time written by DateText back; null when the text is not in that form. */
object DateParser {
    fun parseDate(text: String): Date? = try {
        SimpleDateFormat(DateText.PATTERN, Locale.US).parse(text)
    } catch (e: ParseException) {
        null
    }
}
