/*
 * Lets the user pick a date range on a calendar and hands it back to the caller as start and end
 * times in milliseconds, or as an empty or cancelled result. onCreate reads the optional start and
 * end extras and builds a DateRangeSelector capped at 30 days. It then wires the buttons and the
 * calendar, starts the view model observers, and pre-selects any incoming range. Calendar changes
 * reach the view model through onSelectionChanged, and the view model's label, selection and event
 * flows drive the labels, setResult and finish. The two nested contracts build the launch intent,
 * with -1 for a missing time, and parse the returned extras.
 */
package com.elnetia.plugin.elmelio.dravenor.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.core.util.Pair
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import calendar.DateRangeSelector
import day.CalendarDay
import common.singleton.SingletonMarker.BackToAllDatesEvent
import common.singleton.SingletonMarker.CloseEvent
import common.singleton.SingletonMarker.GoOlderDraveNorEvent
import common.singleton.SingletonMarker.OverMaxDateRangeEvent
import com.google.android.material.snackbar.Snackbar
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.activities.PrevDraveNorAcitivity
import app.binding.CalendarBinding
import app.gardavia.ChooseDraveNorDateRangeParameter
import app.gardavia.DateSelection as DateRangeResult
import date.selection.DateSelection
import date.selection.DateSelectionUiState.Selected as SelectedUiState
import date.selection.DateSelectionUiState.Unselected as UnselectedUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.util.ActivityNavigator
import calendar.range.DateSelectionListener
import app.util3.resolveText
import java.util.Calendar
import java.util.Date

class DraveNorCalendarActivity : BaseDraveNorCalendarActivity(), View.OnClickListener, DateSelectionListener {

    private lateinit var binding: CalendarBinding
    private val viewModel: DraveNorCalendarViewModel by viewModels()

    private lateinit var selectionManager: DateRangeSelector

    /**
     * Collects the days the calendar must not offer: every day after today in the current month,
     * plus a run of 37 older days. Only the day fields move, so each timestamp keeps the current
     * time of day.
     */
    private fun buildDisabledDays(): Set<Long> {
        val disabledTimestamps = hashSetOf<Long>()
        val now = Calendar.getInstance()

        // Add dates after today in the current month
        val today = now.timeInMillis

        // Last day of the current month (e.g., 31 for May)
        val lastDayOfMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Walks back from the month's last day and adds each later day until it reaches today. For
        // example, on the 20th of a 31-day month it adds the 31st down to the 21st, and the 20th
        // breaks the loop. That break leaves now set exactly on today.
        for (day in lastDayOfMonth downTo 0) {
            now.set(Calendar.DAY_OF_MONTH, day)
            if (now.timeInMillis <= today) break // stop at today
            disabledTimestamps.add(now.timeInMillis)
        }

        // Add the 37 days preceding the last 180 days
        now.add(Calendar.DAY_OF_YEAR, -179)
        // Starting from today, the -179 step lands 179 days back, and each pass then steps one
        // more day back. The loop adds the days 180 through 216 before today.
        for (day in 0 until 37) {
            now.add(Calendar.DAY_OF_YEAR, -1)
            disabledTimestamps.add(now.timeInMillis)
        }

        return disabledTimestamps
    }

    /**
     * Needs selectionManager to be assigned first, which onCreate does before calling
     * bindClickListeners.
     */
    private fun setupCalendar() {
        binding.apply {
            calendarView.setSelectionManager(selectionManager)
            calendarView.setOnlySix(true)
            calendarView.setDisabledDays(buildDisabledDays())
        }
    }

    /**
     * Starts three collectors in lifecycleScope, each gated by flowWithLifecycle so it runs only
     * while the lifecycle is active. Only the job for the events flow is returned.
     */
    private fun observeViewModel(): Job {
        viewModel.dateRangeLabels
            .flowWithLifecycle(lifecycle)
            .onEach { uiState ->
                when (uiState) {
                    is SelectedUiState -> {
                        binding.tvRangeDesc.visibility = View.GONE
                        binding.tvRangeStartDate.visibility = View.VISIBLE
                        binding.tvRangeEndDate.visibility = View.VISIBLE
                    }
                    is UnselectedUiState -> {
                        binding.tvRangeDesc.visibility = View.VISIBLE
                        binding.tvRangeStartDate.visibility = View.GONE
                        binding.tvRangeEndDate.visibility = View.GONE
                    }
                }
                // Both labels get their text in either state, so hidden labels still hold the
                // latest values.
                binding.tvRangeStartDate.text = resolveText(uiState.startDateUiText)
                binding.tvRangeEndDate.text = resolveText(uiState.endDateUiText)
            }
            .launchIn(lifecycleScope)

        viewModel.selectionFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                // Selected returns both times as extras. Empty returns RESULT_OK with no extras,
                // which the contracts read as -1, giving NoneSelection or Reset. Any other state
                // is ignored.
                when (it) {
                    is DateSelection.Selected -> {
                        val intent = Intent()
                        intent.putExtra(START_TIME, it.startDate.time)
                        intent.putExtra(END_TIME, it.endDate.time)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    is DateSelection.Empty -> {
                        val intent = Intent()
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    else -> {}
                }
            }
            .launchIn(lifecycleScope)

        return viewModel
            .events
            .flowWithLifecycle(lifecycle)
            .onEach { event ->
                when (event) {
                    is CloseEvent -> {
                        // A cancelled result parses as AllSelection in DraveNorCalendarContract
                        // and as null in ResultContract.
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    is BackToAllDatesEvent -> {
                        // An empty OK intent parses the same way as an Empty selection, because
                        // both extras default to -1.
                        setResult(RESULT_OK, Intent())
                        finish()
                    }
                    is GoOlderDraveNorEvent -> {
                        // No result is set here, so the caller receives the platform default
                        // RESULT_CANCELED.
                        ActivityNavigator.startActivity(this, PrevDraveNorAcitivity::class.java)
                        finish()
                    }
                    is OverMaxDateRangeEvent -> {
                        // The "30" in the message is written out by hand and matches
                        // RANGE_MAX_DAYS.
                        Snackbar.make(binding.root, getString(R.string.page_transaction__please_select_date_range_vnumber_days, "30"), Snackbar.LENGTH_LONG).show()
                    }
                    else -> {}
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Makes this activity the single click handler for all four buttons, then sets up the calendar
     * and observers. The returned Job is the events collector from observeViewModel.
     */
    private fun bindClickListeners(): Job {
        return binding.run {
            cancelBtn.setOnClickListener(this@DraveNorCalendarActivity)
            backToAllDates.setOnClickListener(this@DraveNorCalendarActivity)
            updateBtn.setOnClickListener(this@DraveNorCalendarActivity)
            goToOlder.setOnClickListener(this@DraveNorCalendarActivity)
            setupCalendar()
            observeViewModel()
        }
    }

    /**
     * Puts the range into the selector and refreshes it, then clears the view's own selection. The
     * scroll is posted to the view's queue, so it runs after the current onCreate work.
     */
    private fun applySelectedRange(startDate: CalendarDay, endDate: CalendarDay) {
        selectionManager.selectedRange = Pair.create(startDate, endDate)
        selectionManager.refresh()
        binding.calendarView.clearSelection()

        binding.calendarView.post {
            binding.calendarView.scrollTo(startDate)
        }
    }

    /**
     * The fromCalendarView flag is not used. A null range returns early and leaves the view
     * model's range unchanged.
     */
    override fun onSelectionChanged(fromCalendarView: Boolean) {
        val selection = selectionManager.selectedRange ?: return
        val startDate = selection.first
        val endDate = selection.second
        viewModel.setDateRange(startDate.calendar.time, endDate.calendar.time)
    }

    /**
     * Each button only calls the view model; the outcome comes back through selectionFlow or
     * events in observeViewModel.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_to_all_dates -> viewModel.backToAllDates()
            R.id.cancel_btn -> viewModel.close()
            R.id.update_btn -> viewModel.apply()
            R.id.go_to_older -> viewModel.goOlderDraveNor()
        }
    }

    /**
     * Missing input times are sent as -1. On parsing, a non-OK code or a null intent gives
     * AllSelection, either extra at -1 gives NoneSelection, and otherwise the result is
     * DatesSelected with both times.
     */
    class DraveNorCalendarContract : ActivityResultContract<ChooseDraveNorDateRangeParameter, DateRangeResult>() {
        override fun createIntent(context: Context, input: ChooseDraveNorDateRangeParameter): Intent {
            val intent = Intent(context, DraveNorCalendarActivity::class.java)
            intent.putExtra(START_TIME, input.startTime ?: -1L)
            intent.putExtra(END_TIME, input.endTime ?: -1L)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): DateRangeResult {
            if (resultCode != Activity.RESULT_OK || intent == null) {
                return DateRangeResult.AllSelection.INSTANCE
            }
            val startDate = intent.getLongExtra(START_TIME, -1L)
            val endDate = intent.getLongExtra(END_TIME, -1L)
            if (startDate == -1L || endDate == -1L) {
                return DateRangeResult.NoneSelection.INSTANCE
            }
            return DateRangeResult.DatesSelected(startDate, endDate)
        }
    }

    /** The calendar as the bulk-delete history opens it: a picked range, or back to all dates. */
    class ResultContract : ActivityResultContract<calendar.CalendarInput, calendar.CalendarResult?>() {
        /**
         * Builds the intent through DraveNorCalendarContract, so the extra keys and the -1
         * defaults stay identical.
         */
        override fun createIntent(context: Context, input: calendar.CalendarInput): Intent =
            DraveNorCalendarContract().createIntent(context, ChooseDraveNorDateRangeParameter(input.startTime, input.endTime))

        /**
         * Cancel or a null intent gives null, either missing time gives Reset, and otherwise the
         * result is DateRange with both times.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): calendar.CalendarResult? {
            if (resultCode != Activity.RESULT_OK || intent == null) return null
            val start = intent.getLongExtra(START_TIME, -1L)
            val end = intent.getLongExtra(END_TIME, -1L)
            if (start == -1L || end == -1L) return calendar.CalendarResult.Reset
            return calendar.CalendarResult.DateRange(start, end)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent.extras ?: return
        val start = extras.getLong(START_TIME, -1)
        val end = extras.getLong(END_TIME, -1)

        var selectedRange: Pair<CalendarDay, CalendarDay>? = null

        if (start != -1L || end != -1L) {
            selectedRange = Pair.create(CalendarDay(Date(start)), CalendarDay(Date(end)))
        }

        // The trailing lambda runs when a selection exceeds RANGE_MAX_DAYS. overMaxDateRange then
        // feeds the OverMaxDateRangeEvent handling in observeViewModel. The selector must exist
        // before bindClickListeners, because setupCalendar reads it.
        selectionManager = DateRangeSelector(
            selectedRange,
            RANGE_MAX_DAYS,
            this,
        ) {
            viewModel.overMaxDateRange()
        }

        bindClickListeners()

        // The pre-selection runs after the observers have started. The view model also gets the
        // raw millisecond values alongside the selector's CalendarDay pair.
        if (selectedRange != null) {
            applySelectedRange(selectedRange.first, selectedRange.second)
            viewModel.selectRangeMillis(start, end)
        }
    }

    /**
     * The extra keys are shared by the activity and both contracts, so a change here affects both
     * directions of the exchange.
     */
    companion object {
        private const val START_TIME = "start_time"
        private const val END_TIME = "end_time"
        private const val RANGE_MAX_DAYS = 30
    }
}
