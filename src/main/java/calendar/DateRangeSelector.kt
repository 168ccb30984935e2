package calendar

import androidx.core.util.Pair
import calendar.range.DateSelectionListener
import calendar.range.DateSelectionStrategy
import calendar.range.DayRangeState
import day.CalendarDay

/**
 * Picks a range of days by two taps (the earlier day first), starting from the given range. A
 * range longer than maxDays is not taken: onTooLong tells the user, and the old range stays.
 */
class DateRangeSelector(
    default: Pair<CalendarDay, CalendarDay>?,
    private val maxDays: Int,
    listener: DateSelectionListener,
    private val onTooLong: () -> Unit,
) : DateSelectionStrategy() {

    var selectedRange: Pair<CalendarDay, CalendarDay>? = default

    /** The first tap of a range being picked. */
    private var start: CalendarDay? = null

    init {
        this.listener = listener
    }

    /** Drops a half-picked range, so the view shows the selected one. */
    fun refresh() {
        start = null
    }

    override fun reset() {
        selectedRange = null
        start = null
    }

    override fun isDaySelected(day: CalendarDay): Boolean = getDayState(day) != DayRangeState.SINGLE_DAY || day == start

    override fun getDayState(day: CalendarDay): DayRangeState {
        start?.let { return if (it == day) DayRangeState.START_RANGE_DAY_WITHOUT_END else DayRangeState.SINGLE_DAY }
        val range = selectedRange ?: return DayRangeState.SINGLE_DAY
        return when {
            day == range.first -> DayRangeState.START_RANGE_DAY
            day == range.second -> DayRangeState.END_RANGE_DAY
            day.key() > range.first.key() && day.key() < range.second.key() -> DayRangeState.RANGE_DAY
            else -> DayRangeState.SINGLE_DAY
        }
    }

    override fun selectDay(day: CalendarDay) {
        val first = start
        if (first == null) {
            start = day
            listener.onSelectionChanged(false)
            return
        }
        start = null
        val range = if (first.key() <= day.key()) Pair.create(first, day) else Pair.create(day, first)
        val days = java.util.concurrent.TimeUnit.MILLISECONDS.toDays(
            range.second.calendar.timeInMillis - range.first.calendar.timeInMillis) + 1
        if (days > maxDays) {
            onTooLong()
            listener.onSelectionChanged(false)
            return
        }
        selectedRange = range
        listener.onSelectionChanged(true)
    }
}
