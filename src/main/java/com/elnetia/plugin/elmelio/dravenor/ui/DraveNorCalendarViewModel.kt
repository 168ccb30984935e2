package com.elnetia.plugin.elmelio.dravenor.ui

import androidx.lifecycle.viewModelScope
import app.calendar.viewmodel.CalendarViewModel
import dateutil.beginOfDay
import dateutil.endOfDay
import dateutil.toCalendar2
import calendar2.CalendarHelper
import common.singleton.SingletonMarker
import date.selection.DateSelection
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DraveNorCalendarViewModel : CalendarViewModel() {
    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit waits
     * for collectors that are slow.
     */
    private val mutableEvents = MutableSharedFlow<SingletonMarker>()
    val events: SharedFlow<SingletonMarker> = mutableEvents.asSharedFlow()

    /**
     * Each action launches in viewModelScope so callers need not suspend. Pending emits are
     * cancelled when the ViewModel is cleared.
     */
    fun backToAllDates() = viewModelScope.launch {
        mutableEvents.emit(SingletonMarker.BackToAllDatesEvent)
    }

    fun close() = viewModelScope.launch {
        mutableEvents.emit(SingletonMarker.CloseEvent)
    }

    fun goOlderDraveNor() = viewModelScope.launch {
        mutableEvents.emit(SingletonMarker.GoOlderDraveNorEvent)
    }

    fun overMaxDateRange() = viewModelScope.launch {
        mutableEvents.emit(SingletonMarker.OverMaxDateRangeEvent)
    }

    /**
     * Empty passes through unchanged. Any Selected result always covers at least two calendar
     * days.
     */
    override fun normalizeDateRangeState(selectedDateRangeState: DateSelection): DateSelection =
        when (selectedDateRangeState) {
            is DateSelection.Empty,
            -> selectedDateRangeState

            is DateSelection.Selected,
            -> {
                val (newStartDate, newEndDate) = when (selectedDateRangeState.isSameDay()) {
                    // normalize the state: startDate is the same as endDate
                    true -> when (CalendarHelper.isToday(selectedDateRangeState.startDate)) {
                        // Extending backward keeps the end at today rather than tomorrow. For
                        // example, picking today gives yesterday 00:00 through the end of today.
                        true -> {
                            // The user selected today's date.
                            // Change the date range to yesterday through today.
                            val normalizedStartDate = beginOfDay(
                                toCalendar2(selectedDateRangeState.startDate)
                                    .apply { add(Calendar.DAY_OF_MONTH, -1) }
                                    .time
                            )

                            val normalizedEndDate = endOfDay(selectedDateRangeState.endDate)

                            Pair(normalizedStartDate, normalizedEndDate)
                        }

                        // For example, picking 5 March gives 5 March 00:00 through the end of 6
                        // March.
                        false -> {
                            // The user selected a day other than today.
                            // Change the date range to that date through the next day.

                            val normalizedStartDate = beginOfDay(selectedDateRangeState.startDate)

                            val normalizedEndDate = endOfDay(
                                toCalendar2(selectedDateRangeState.endDate)
                                    .apply { add(Calendar.DAY_OF_MONTH, 1) }
                                    .time
                            )

                            Pair(normalizedStartDate, normalizedEndDate)
                        }
                    }

                    false -> {
                        // startDate and endDate are different days
                        val normalizedStartDate = beginOfDay(selectedDateRangeState.startDate)
                        // Both ends are stretched to whole days, so the time of day picked on
                        // either end is discarded.
                        val normalizedEndDate = endOfDay(selectedDateRangeState.endDate)

                        Pair(normalizedStartDate, normalizedEndDate)
                    }
                }

                DateSelection.Selected(
                    startDate = newStartDate,
                    endDate = newEndDate
                )
            }
        }
}
