/*
 * Holds a chosen date range as state, turns it into "from" and "to" labels, and publishes the
 * range when asked. Setters write selectedDateRange. dateRangeLabels passes each change through
 * normalizeDateRangeState and formats both ends as dd/MM/yy. apply() emits the normalized current
 * value on selectionFlow. Subclasses can override the normalization, which changes both the labels
 * and what apply() emits.
 */
package app.calendar.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util2.beginOfDate
import app.util2.endOfDate
import app.util3.StringResourceText
import com.elnetia.android.gp.R
import date.selection.DateSelection
import date.selection.DateSelectionUiState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

open class CalendarViewModel : ViewModel() {

    protected val selectedDateRange = MutableStateFlow<DateSelection>(
        DateSelection.Empty
    )

    private val dateFormat = SimpleDateFormat("dd/MM/yy", Locale.getDefault())

    /**
     * Eagerly starts collecting at once, so the value follows the latest selection even before any
     * UI subscribes; defaultState shows until the first mapping runs.
     */
    val dateRangeLabels: StateFlow<DateSelectionUiState> = selectedDateRange.map { state ->
        val normalizedState = normalizeDateRangeState(state)
        when (normalizedState) {
            is DateSelection.Empty -> DateSelectionUiState.defaultState

            is DateSelection.Selected -> DateSelectionUiState.Selected(
                startDateUiText = StringResourceText(
                    resId = R.string.common_functions__from_date,
                    normalizedState.startDate.let(dateFormat::format)
                ),
                endDateUiText = StringResourceText(
                    resId = R.string.common_functions__to_date,
                    normalizedState.endDate.let(dateFormat::format)
                )
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = DateSelectionUiState.defaultState
    )

    /**
     * With no replay or buffer, emit suspends until every current collector receives the value,
     * and a value emitted while nothing collects is dropped.
     */
    private val selectionChannel = MutableSharedFlow<DateSelection>()

    val selectionFlow = selectionChannel.asSharedFlow()

    fun apply() = viewModelScope.launch {
        selectionChannel.emit(
            normalizeDateRangeState(selectedDateRange.value)
        )
    }


    fun selectRangeMillis(
        fromMillis: Long,
        toMillis: Long
    ) {
        // Both ends go through beginOfDate here, but normalization later sends the end through
        // endOfDate, so the stored end and the labelled or emitted end can differ.
        setDateRange(
            startDay = Date(fromMillis).beginOfDate(),
            endDay = Date(toMillis).beginOfDate(),
        )
    }

    /**
     * The order is not checked, so a start later than the end is stored as given.
     */
    fun setDateRange(startDay: Date, endDay: Date) {
        selectedDateRange.value = DateSelection.Selected(
            startDate = startDay,
            endDate = endDay,
        )
    }

    protected open fun normalizeDateRangeState(
        selectedDateRangeState: DateSelection
    ): DateSelection = when (selectedDateRangeState) {
        is DateSelection.Empty -> selectedDateRangeState
        is DateSelection.Selected -> DateSelection.Selected(
            startDate = selectedDateRangeState.startDate.beginOfDate(),
            endDate = selectedDateRangeState.endDate.endOfDate()
        )
    }
}
