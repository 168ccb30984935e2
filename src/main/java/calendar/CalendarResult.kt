package calendar

/** What the date-range calendar hands back to the bet history. */
sealed class CalendarResult {
    /** Back to all dates. */
    object Reset : CalendarResult()

    data class DateRange(val startTime: Long, val endTime: Long) : CalendarResult()

    /** The history before the calendar's range. */
    object PrevHistory : CalendarResult()
}
