package calendar

/** What the bet history hands the date-range calendar: the current range (null for all dates). */
data class CalendarInput(val startTime: Long?, val endTime: Long?, val isManuallyClearOrEdit: Boolean)
