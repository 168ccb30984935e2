package z8

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The verified time as the biometric screens show it (the pattern DateParser reads back). */
object DateText {
    const val PATTERN = "dd/MM/yyyy HH:mm"

    fun formatDateEpochMillis(millis: Long): String = SimpleDateFormat(PATTERN, Locale.US).format(Date(millis))
}
