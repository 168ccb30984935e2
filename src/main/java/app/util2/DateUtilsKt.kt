/*
 * Date and Calendar helpers for day-level arithmetic, using the default locale and time zone. The
 * Calendar forms of beginOfDate and endOfDate change their receiver and return it, so daysBetween
 * moves its arguments. The Date forms work on a fresh Calendar from toCalendar and leave the Date
 * unchanged.
 */
package app.util2

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

fun Date.toCalendar(): Calendar {
    val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
    calendar.time = this
    return calendar
}

// Whole days from [date] to this calendar; both calendars are moved to the start of their day.
fun Calendar.daysBetween(date: Calendar): Int {
    val c1: Calendar = beginOfDate()
    val c2: Calendar = date.beginOfDate()
    // The zone and DST offsets are added so both midnights compare in local clock time. For a
    // receiver at 01:00 on the 2nd and a date at 23:00 on the 1st, diff is 86,400,000 ms, which
    // gives 1. The result is negative when the receiver is the earlier day.
    val diff: Long = (c1.getTimeInMillis() + c1.get(Calendar.ZONE_OFFSET) + c1.get(Calendar.DST_OFFSET)) -
            (c2.getTimeInMillis() + c2.get(Calendar.ZONE_OFFSET) + c2.get(Calendar.DST_OFFSET))
    return TimeUnit.MILLISECONDS.toDays(diff).toInt()
}

fun Date.daysBetween(date: Date): Int {
    return this.toCalendar().daysBetween(date.toCalendar())
}


fun Calendar.isSameDay(date: Calendar): Boolean {
    return this[Calendar.YEAR] == date[Calendar.YEAR] &&
            this[Calendar.MONTH] == date[Calendar.MONTH] &&
            this[Calendar.DAY_OF_YEAR] == date[Calendar.DAY_OF_YEAR]
}

fun Calendar.beginOfDate(): Calendar {
    this.set(Calendar.HOUR_OF_DAY, 0)
    this.set(Calendar.MINUTE, 0)
    this.set(Calendar.SECOND, 0)
    this.set(Calendar.MILLISECOND, 0)
    return this
}

fun Calendar.endOfDate(): Calendar {
    this.set(Calendar.HOUR_OF_DAY, 23)
    this.set(Calendar.MINUTE, 59)
    this.set(Calendar.SECOND, 59)
    this.set(Calendar.MILLISECOND, 999)
    return this
}

fun Date.beginOfDate(): Date {
    val beginOfDay: Calendar = this.toCalendar().beginOfDate()
    return beginOfDay.time
}

fun Date.endOfDate(): Date {
    val endOfDay: Calendar = this.toCalendar().endOfDate()
    return endOfDay.time
}
