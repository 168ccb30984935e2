/*
 * Drives a calendar date-range picker that offers three quick-select range options and a
 * new-feature alert. Callers pass in the chosen range and the option setting through
 * updateDateRange. The setting and the inherited selectedDateRange are combined into a selection
 * state for each option, while the setting's first option feeds the alert use case. quickSelect
 * writes a range ending today into selectedDateRange and also emits it on the range flow. Both
 * state flows start eagerly in viewModelScope and stay null until a non-null setting arrives.
 */
package com.elnetia.android.transaction.ui.calendar.viewmodel

import androidx.lifecycle.viewModelScope
import app.calendar.viewmodel.CalendarViewModel
import app.velrovio.VelroVioOptionUiState
import app.velrovio.VelroVioSettingUiState
import app.paybill.NewFeatureAlertUiState
import app.util2.beginOfDate
import app.util2.daysBetween
import app.util2.isSameDay
import app.util2.toCalendar
import com.elnetia.android.transaction.domain.model.VelroVioSetting
import date.selection.DateSelection
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import transaction.history.TxDateRangeNewFeatureAlertUseCase
import java.util.Date
import java.util.concurrent.TimeUnit

class BranoToViewModel(private val newFeatureHintUseCase: TxDateRangeNewFeatureAlertUseCase) :
    CalendarViewModel() {

    /**
     * today is computed once at construction, so a view model that lives past midnight keeps using
     * the earlier day for both matching and quick selection.
     */
    private val today = Date().beginOfDate()

    /**
     * rangeRequests has no replay, so a range emitted while nothing is collecting is lost.
     */
    private val rangeRequests = MutableSharedFlow<Pair<Date, Date>>()
    private val rangeFlow = rangeRequests.asSharedFlow()
    private val velroVioSetting = MutableStateFlow<VelroVioSetting?>(null)

    // An option is marked selected when the chosen range ends today and spans exactly its number of days
    private val velroVioSettingUiStateFlow = combine(
        velroVioSetting,
        selectedDateRange,
    ) { velroVioSetting, selectedDateRange: DateSelection? ->
        velroVioSetting ?: return@combine null
        // Only a Selected range that ends on today's calendar day can match an option; in every
        // other selection state no option is marked.
        val isSelectedToday = (selectedDateRange as? DateSelection.Selected)?.let {
            today.toCalendar().isSameDay(it.endDate.toCalendar())
        } ?: false
        if (isSelectedToday) {
            // The difference must equal days - 1, so a 7-day option needs a difference of 6, which
            // matches quickSelect's range running from six days before today through today.
            val dayDiff = (selectedDateRange as DateSelection.Selected).endDate
                .daysBetween(selectedDateRange.startDate)
            VelroVioSettingUiState(
                first = VelroVioOptionUiState(
                    velroVioOption = velroVioSetting.first,
                    isSelected = dayDiff == velroVioSetting.first.days - 1
                ),
                second = VelroVioOptionUiState(
                    velroVioOption = velroVioSetting.second,
                    isSelected = dayDiff == velroVioSetting.second.days - 1
                ),
                third = VelroVioOptionUiState(
                    velroVioOption = velroVioSetting.third,
                    isSelected = dayDiff == velroVioSetting.third.days - 1
                ),
            )
        } else {
            // When the range does not end today, all three options are shown unselected.
            VelroVioSettingUiState(
                first = VelroVioOptionUiState(
                    velroVioOption = velroVioSetting.first,
                    isSelected = false
                ),
                second = VelroVioOptionUiState(
                    velroVioOption = velroVioSetting.second,
                    isSelected = false
                ),
                third = VelroVioOptionUiState(
                    velroVioOption = velroVioSetting.third,
                    isSelected = false
                ),
            )

        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Only the first option of each non-null setting reaches the use case, and its alert states
     * are re-emitted as they arrive.
     */
    private val txPageState = velroVioSetting
        .filterNotNull()
        .transform {
            emitAll(newFeatureHintUseCase.observeUiState(it.first))
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun closeNewFeatureAlert() {
        // Dismissal runs in viewModelScope, so it is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch {
            newFeatureHintUseCase.dismissAlert()
        }
    }

    fun getUiState(): StateFlow<VelroVioSettingUiState?> {
        return velroVioSettingUiStateFlow
    }

    fun getTxPageState(): StateFlow<NewFeatureAlertUiState?> {
        return txPageState
    }

    fun getRangeFlow(): SharedFlow<Pair<Date, Date>> = rangeFlow

    /**
     * start and end are epoch milliseconds passed to the inherited selectRangeMillis. A null
     * setting turns the option state back to null but leaves the last alert state in place.
     */
    fun updateDateRange(start: Long, end: Long, velroVioSetting: VelroVioSetting?) {
        selectRangeMillis(start, end)
        this.velroVioSetting.value = velroVioSetting
    }

    fun quickSelect(velroVioOptionUiState: VelroVioOptionUiState) {
        // Tapping an option that is already selected does nothing, and nothing happens before a
        // setting has been supplied.
        if (velroVioOptionUiState.isSelected) return

        val velroVioSetting = velroVioSetting.value ?: return

        val velroVioOption = velroVioOptionUiState.velroVioOption
        val todayTime = today.time
        // Example: a 30-day option with maxDayRange 14 becomes 14, so the start lies 13 days of
        // milliseconds before the start of today.
        val days = velroVioOption.days.coerceAtMost(velroVioSetting.maxDayRange)
        val fromTime = todayTime - TimeUnit.DAYS.toMillis((days - 1).toLong())

        // The selection is set directly, so the option state updates at once, while the same pair
        // is emitted to getRangeFlow collectors from a launched coroutine.
        selectedDateRange.value = DateSelection.Selected(Date(fromTime), Date(todayTime))
        viewModelScope.launch {
            rangeRequests.emit(Date(fromTime) to Date(todayTime))
        }
    }
}
