/*
 * Holds a calendar screen's view model. It sends one-shot UI events (back to all dates, close, go
 * to older entries, over the maximum range) through a shared flow, and it widens a date selection.
 * Each event method launches a coroutine in viewModelScope that emits a singleton marker. The
 * range normaliser leaves an empty selection alone. For a selected range, it turns a single day
 * into a two-day span and snaps both ends with beginOfDate and endOfDate.
 */
package com.elnetia.plugin.elmelio.dravenor.ui

import androidx.lifecycle.viewModelScope
import app.calendar.viewmodel.CalendarViewModel
import app.util2.beginOfDate
import app.util2.endOfDate
import app.util2.toCalendar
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
     * This flow has no replay and no buffer. An event emitted while nothing collects is dropped,
     * and emit suspends until the current collectors take it, so each emitter runs in its own
     * launched coroutine.
     */
    private val mutableEvents = MutableSharedFlow<SingletonMarker>()
    val events: SharedFlow<SingletonMarker> = mutableEvents.asSharedFlow()

    fun backToAllDates() = viewModelScope.launch {
        mutableEvents.emit(SingletonMarker.BackToAllDatesEvent.INSTANCE)
    }

    fun close() = viewModelScope.launch {
        mutableEvents.emit(SingletonMarker.CloseEvent.INSTANCE)
    }

    fun goOlderDraveNor() = viewModelScope.launch {
        mutableEvents.emit(SingletonMarker.GoOlderDraveNorEvent.INSTANCE)
    }

    fun overMaxDateRange() = viewModelScope.launch {
        mutableEvents.emit(SingletonMarker.OverMaxDateRangeEvent.INSTANCE)
    }

    /**
     * Every Selected result has its start passed through beginOfDate and its end through
     * endOfDate. A single day is always widened to two days, so the result never covers just one
     * day.
     */
    override fun normalizeDateRangeState(selectedDateRangeState: DateSelection): DateSelection =
        when (selectedDateRangeState) {
            is DateSelection.Empty,
            -> selectedDateRangeState

            is DateSelection.Selected,
            -> {
                val (newStartDate, newEndDate) = when (selectedDateRangeState.isSameDay) {
                    // normalize the state: startDate is the same as endDate
                    true -> when (CalendarHelper.isToday(selectedDateRangeState.startDate)) {
                        true -> {
                            // The user selected today's date.
                            // Change the date range to yesterday through today.
                            val normalizedStartDate = selectedDateRangeState.startDate.toCalendar()
                                    .apply { add(Calendar.DAY_OF_MONTH, -1) }
                                    .time.beginOfDate()

                            // In this branch endDate is the same day as startDate, so only the
                            // start moves.
                            val normalizedEndDate = selectedDateRangeState.endDate.endOfDate()

                            Pair(normalizedStartDate, normalizedEndDate)
                        }

                        false -> {
                            // The user selected a day other than today.
                            // Change the date range to that date through the next day.

                            val normalizedStartDate = selectedDateRangeState.startDate.beginOfDate()

                            // Adding one day to the 31st rolls over to the 1st of the next month.
                            val normalizedEndDate = (
                                selectedDateRangeState.endDate.toCalendar()
                                    .apply { add(Calendar.DAY_OF_MONTH, 1) }
                                    .time
                            ).endOfDate()

                            Pair(normalizedStartDate, normalizedEndDate)
                        }
                    }

                    false -> {
                        // startDate and endDate are different days
                        val normalizedStartDate = selectedDateRangeState.startDate.beginOfDate()
                        // Ranges that already span several days keep their days and only have
                        // their ends snapped.
                        val normalizedEndDate = selectedDateRangeState.endDate.endOfDate()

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
