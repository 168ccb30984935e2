package com.elnetia.plugin.elmelio.betorder.calendar.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import calendar.range.DateSelectionStrategy
import calendar.range.DayRangeState
import day.CalendarDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A month of days to pick from: the month's name between "<" and ">" (the months before and
 * after), the weekdays, and the days in week rows (six rows when onlySix is set, else as many as
 * the month needs). Tapping a day hands it to the selection manager, whose states colour the days;
 * disabled days take no tap.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var selectionManager: DateSelectionStrategy? = null
    private var onlySix = false
    private var disabled: Set<Int> = emptySet()
    private val month: Calendar = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }

    init {
        orientation = VERTICAL
        render()
    }

    fun setSelectionManager(manager: DateSelectionStrategy) {
        selectionManager = manager
        render()
    }

    fun setOnlySix(onlySix: Boolean) {
        this.onlySix = onlySix
        render()
    }

    /** Days (any time within them) that can't be picked. */
    fun setDisabledDays(days: Set<Long>) {
        disabled = days.map { CalendarDay(Calendar.getInstance().apply { timeInMillis = it }).key() }.toSet()
        render()
    }

    /** The days the selection manager holds as selected, earliest first (within a year of today). */
    fun getSelectedDays(): List<CalendarDay> {
        val manager = selectionManager ?: return emptyList()
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -366) }
        val days = ArrayList<CalendarDay>()
        repeat(733) {
            val d = CalendarDay(day.clone() as Calendar)
            if (manager.isDaySelected(d)) days.add(d)
            day.add(Calendar.DAY_OF_YEAR, 1)
        }
        return days
    }

    /** Redraws the days from the selection manager's current range. */
    fun clearSelection() = render()

    /** Shows the month of the day. */
    fun scrollTo(day: CalendarDay) {
        month.timeInMillis = day.calendar.timeInMillis
        month.set(Calendar.DAY_OF_MONTH, 1)
        render()
    }

    private fun render() {
        removeAllViews()
        val header = LinearLayout(context)
        header.addView(cell("<") { month.add(Calendar.MONTH, -1); render() })
        header.addView(cell(SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.time), weight = 5f))
        header.addView(cell(">") { month.add(Calendar.MONTH, 1); render() })
        addView(header)
        val week = LinearLayout(context)
        val names = SimpleDateFormat("EEE", Locale.getDefault())
        val day = (month.clone() as Calendar).apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }
        for (i in 0 until 7) {
            week.addView(cell(names.format(day.time)))
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        addView(week)
        // The first row starts on the week's first day on or before the 1st.
        day.timeInMillis = month.timeInMillis
        while (day.get(Calendar.DAY_OF_WEEK) != day.firstDayOfWeek) day.add(Calendar.DAY_OF_MONTH, -1)
        var row = 0
        while (row < 6 && (onlySix || row == 0 || day.get(Calendar.MONTH) == month.get(Calendar.MONTH))) {
            val line = LinearLayout(context)
            for (i in 0 until 7) {
                val calendarDay = CalendarDay(day)
                val inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH)
                val enabled = inMonth && calendarDay.key() !in disabled
                val text = cell(if (inMonth) day.get(Calendar.DAY_OF_MONTH).toString() else "") {
                    selectionManager?.selectDay(calendarDay)
                    render()
                }
                text.isEnabled = enabled
                text.isClickable = enabled
                val state = selectionManager?.getDayState(calendarDay) ?: DayRangeState.SINGLE_DAY
                when {
                    !inMonth -> {}
                    state == DayRangeState.SINGLE_DAY -> text.setTextColor(if (enabled) Color.BLACK else Color.LTGRAY)
                    state == DayRangeState.RANGE_DAY -> text.setBackgroundColor(Color.parseColor("#FFC8EBD2"))
                    else -> {
                        text.setBackgroundColor(Color.parseColor("#FF0D9737"))
                        text.setTextColor(Color.WHITE)
                    }
                }
                line.addView(text)
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            addView(line)
            row++
        }
    }

    private fun cell(text: String, weight: Float = 1f, onClick: (() -> Unit)? = null): TextView =
        TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            setPadding(0, 16, 0, 16)
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, weight)
            onClick?.let { click -> setOnClickListener { click() } }
        }
}
