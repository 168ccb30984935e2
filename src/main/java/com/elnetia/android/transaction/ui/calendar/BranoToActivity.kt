/*
 * Hosts a date-range picker screen that hands a chosen start and end time back to its caller. The
 * caller launches it through BranoToContract, and onCreate reads those extras to set up a
 * DateRangeSelector, the calendar view and the view model. Calendar picks reach the view model
 * through onSelectionChanged. The view model's flows then drive the quick-select buttons, the
 * range labels, the highlighted range, an alert banner and, once a Selected value arrives, the
 * result Intent that finishes the activity.
 */
package com.elnetia.android.transaction.ui.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import calendar.DateRangeSelector
import com.google.android.material.snackbar.Snackbar
import com.elnetia.android.gp.R
import com.elnetia.android.transaction.domain.model.VelroVioSetting
import com.elnetia.android.transaction.ui.calendar.viewmodel.BranoToViewModel
import com.elnetia.extensions.gone
import com.elnetia.plugin.elmelio.activities.TransactionSearchActivity
import dagger.hilt.android.AndroidEntryPoint
import app.binding.TransactionCalendarBinding
import date.selection.DateSelection
import day.CalendarDay
import app.gift.navigation.Destination
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.util.ActivityNavigator
import app.util.ServiceLocator
import route.RouteFactory
import calendar.range.DateSelectionListener
import action.ActionSource
import app.util3.resolveText
import app.torsavik.retrofit.RetrofitProvider2
import java.util.Calendar
import java.util.Date
import java.util.HashSet

@AndroidEntryPoint
class BranoToActivity : BaseCalendarActivity(), View.OnClickListener, DateSelectionListener {

    companion object

    /**
     * Input for BranoToContract: the initial range in epoch milliseconds, plus the setting whose
     * maxDayRange caps the selectable span.
     */
    data class BranoToParameters(
        val startTime: Long,
        val endTime: Long,
        val velroVioSetting: VelroVioSetting,
    )

    /**
     * Holds the current range. It is created in onCreate before any view setup, because the
     * calendar view and applySelectedRange both read it.
     */
    private lateinit var selectionManager: DateRangeSelector

    private lateinit var binding: TransactionCalendarBinding

    private val viewModel: BranoToViewModel by viewModels()

    /**
     * Read from the launching Intent. When it is absent, the range cap falls back to 180 days.
     */
    private var velroVioSetting: VelroVioSetting? = null

    /**
     * Returns epoch-millisecond instants for days the calendar must not allow. Only the day field
     * of a Calendar built from now is changed, so every instant keeps the current time of day. The
     * set holds the later days of this month plus 37 older days.
     */
    private fun buildDisabledDays(): Set<Long> {
        val disabledDays = HashSet<Long>()
        val today = Calendar.getInstance()
        val todayTime = today.timeInMillis
        // Future days of the current month
        var i = today.getActualMaximum(Calendar.DAY_OF_MONTH)
        while (i > -1) {
            today.set(Calendar.DAY_OF_MONTH, i)
            if (today.timeInMillis > todayTime) {
                disabledDays.add(today.timeInMillis)
            } else {
                break
            }
            i--
        }

        // Days from 180 days ago backwards
        today.add(Calendar.DAY_OF_YEAR, -179)
        // Going back 179 days, then one more day before each add, disables days 180 through 216
        // before today, 37 days in all.
        for (j in 0 until 37) {
            today.add(Calendar.DAY_OF_YEAR, -1)
            disabledDays.add(today.timeInMillis)
        }

        return disabledDays
    }

    private fun setupCalendarView() {
        binding.calendarView.setSelectionManager(selectionManager)
        binding.calendarView.setOnlySix(true)
        // The disabled set is built once here, so it reflects the date at which the screen was set
        // up.
        binding.calendarView.setDisabledDays(buildDisabledDays())
    }

    private fun setupFooterLink() {
        val desc = binding.description
        // The localized customer-service text becomes the link, and the span covers its whole
        // length.
        val linkText = getString(com.elnetia.android.gp.R.string.common_functions__customer_service_lowcase)
        val spannable = SpannableString(linkText)
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ServiceLocator.getRouter().navigate(
                        RouteFactory.createWithQuery(
                            Destination.CONTACT_US,
                            android.util.Pair("SportyDeskEntry", ActionSource.DEPP_LINK.value),
                        ),
                    )
                    // The activity finishes right after routing without setting a result, so the
                    // contract's parseResult returns null for this exit.
                    finish()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Colors the link with the brand color and removes the default underline.
                    ds.color = ContextCompat.getColor(desc.context, R.color.brand_secondary)
                    ds.isUnderlineText = false
                }
            },
            0,
            linkText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        desc.append(" ")
        desc.append(spannable)
        desc.append(".")
        // Without LinkMovementMethod, taps on the ClickableSpan would not reach its onClick.
        desc.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Starts five collections in lifecycleScope, and flowWithLifecycle pauses each one while the
     * activity is below STARTED. Only the last Job, the one for the alert banner, is returned.
     */
    private fun initViewModel(): Job {
        viewModel.getUiState()
            .flowWithLifecycle(lifecycle)
            .onEach { labels ->
                if (labels == null) {
                    // A null state hides all three quick-select buttons.
                    binding.quickBtn1.gone()
                    binding.quickBtn2.gone()
                    binding.quickBtn3.gone()
                } else {
                    // Each button shows its option's label and selection state, and reports its
                    // own option back to quickSelect.
                    binding.quickBtn1.isSelected = labels.first.isSelected
                    binding.quickBtn1.text = resolveText(labels.first.velroVioOption.toUiText())
                    binding.quickBtn1.visibility = View.VISIBLE
                    binding.quickBtn1.setOnClickListener { viewModel.quickSelect(labels.first) }

                    binding.quickBtn2.isSelected = labels.second.isSelected
                    binding.quickBtn2.text = resolveText(labels.second.velroVioOption.toUiText())
                    binding.quickBtn2.visibility = View.VISIBLE
                    binding.quickBtn2.setOnClickListener { viewModel.quickSelect(labels.second) }

                    binding.quickBtn3.isSelected = labels.third.isSelected
                    binding.quickBtn3.text = resolveText(labels.third.velroVioOption.toUiText())
                    binding.quickBtn3.visibility = View.VISIBLE
                    binding.quickBtn3.setOnClickListener { viewModel.quickSelect(labels.third) }
                }
            }
            .launchIn(lifecycleScope)

        // The start and end text labels follow the view model's formatted range.
        viewModel.dateRangeLabels
            .flowWithLifecycle(lifecycle)
            .onEach { labels ->
                binding.tvRangeStartDate.text = resolveText(labels.startDateUiText)
                binding.tvRangeEndDate.text = resolveText(labels.endDateUiText)
            }
            .launchIn(lifecycleScope)

        // Range pairs emitted by the view model are wrapped as CalendarDay values and applied to
        // the selector and the calendar.
        viewModel.getRangeFlow()
            .flowWithLifecycle(lifecycle)
            .onEach { range ->
                applySelectedRange(
                    CalendarDay(range.first),
                    CalendarDay(range.second),
                )
            }
            .launchIn(lifecycleScope)

        viewModel.selectionFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                // Only a Selected value produces a result, and other DateSelection values are
                // ignored. The extras use the same keys that parseResult reads, as epoch
                // milliseconds.
                if (it is DateSelection.Selected) {
                    val data = Intent()
                    data.putExtra("start_time", it.startDate.time)
                    data.putExtra("end_time", it.endDate.time)
                    setResult(RESULT_OK, data)
                    finish()
                }
            }
            .launchIn(lifecycleScope)

        return viewModel.getTxPageState()
            .flowWithLifecycle(lifecycle)
            .onEach {
                // A null page state hides the new-feature banner. Otherwise the banner's title and
                // description are set before it is shown.
                if (it == null) {
                    binding.newFeatureAlertView.visibility = View.GONE
                    return@onEach
                }
                binding.newFeatureAlertView.setTitle(resolveText(it.title))
                binding.newFeatureAlertView.setDescription(resolveText(it.description))
                binding.newFeatureAlertView.visibility = View.VISIBLE
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Wires the click listeners to onClick and hooks the banner's close action to the view model.
     * It then prepares the calendar and footer before starting the flow collections.
     */
    private fun setupViews(): Job {
        binding.applyBtn.setOnClickListener(this)
        binding.search.setOnClickListener(this)
        binding.help.setOnClickListener(this)
        binding.home.setOnClickListener(this)
        binding.cancelBtn.setOnClickListener(this)
        binding.goBack.setOnClickListener(this)
        binding.newFeatureAlertView.onClickedClose = {
            viewModel.closeNewFeatureAlert()
        }
        setupCalendarView()
        setupFooterLink()
        return initViewModel()
    }

    private fun applySelectedRange(start: CalendarDay, end: CalendarDay) {
        // Replaces the selector's range, refreshes it and clears the view's own selection. The
        // scroll is posted so it runs after pending layout, bringing the start day into view.
        selectionManager.selectedRange = Pair.create(start, end)
        selectionManager.refresh()
        binding.calendarView.clearSelection()
        binding.calendarView.post { binding.calendarView.scrollTo(start) }
    }

    /**
     * The selected flag is not used. Whenever the selector holds a range, its two days are passed
     * to the view model as Dates.
     */
    override fun onSelectionChanged(selected: Boolean) {
        selectionManager.selectedRange?.let {
            viewModel.setDateRange(it.first.calendar.time, it.second.calendar.time)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Apply only asks the view model; the result is set later, when selectionFlow emits
            // Selected. Cancel finishes without a result.
            R.id.apply_btn -> viewModel.apply()
            R.id.cancel_btn -> finish()
            // goback goes through the back dispatcher, so any registered back callbacks run.
            R.id.goback -> onBackPressedDispatcher.onBackPressed()
            R.id.search -> ActivityNavigator.startActivity(this, TransactionSearchActivity::class.java)
            R.id.help -> {
                // Help opens a web page built from RetrofitProvider2's web URL plus this path.
                val url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/transactions-history")
                ServiceLocator.getRouter().navigate(url)
            }
            R.id.home -> ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransactionCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // All setup runs only when the launching Intent has extras. A missing start or end key
        // defaults to the current time.
        val data = intent.extras
        if (data != null) {
            val now = System.currentTimeMillis()
            val startLong = data.getLong("start_time", now)
            val endLong = data.getLong("end_time", now)
            velroVioSetting =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelable("day_range_setting", VelroVioSetting::class.java)
                } else {
                    data.getParcelable("day_range_setting")
                }
            val default = Pair.create(
                CalendarDay(Date(startLong)),
                CalendarDay(Date(endLong)),
            )
            // The cap comes from the setting's maxDayRange, or is 180 days when no setting was
            // passed.
            val maxDays = velroVioSetting?.maxDayRange ?: 180
            // The selector must exist before setupViews, since setupCalendarView hands it to the
            // calendar view. Its trailing lambda shows a Snackbar naming maxDays.
            selectionManager = DateRangeSelector(default, maxDays, this) {
                Snackbar.make(
                    binding.root,
                    getString(R.string.page_transaction__please_select_date_range_vnumber_days, maxDays.toString()),
                    Snackbar.LENGTH_LONG,
                ).show()
            }
            setupViews()
            // The initial range is applied to the calendar, then sent to the view model together
            // with the setting.
            applySelectedRange(default.first, default.second)
            viewModel.updateDateRange(startLong, endLong, velroVioSetting)
        }
    }

    /**
     * Launches this activity with the keys onCreate reads, and turns its result back into a start
     * and end pair in epoch milliseconds.
     */
    class BranoToContract : ActivityResultContract<BranoToParameters, Pair<Long?, Long?>?>() {
        override fun createIntent(
            context: Context,
            input: BranoToParameters,
        ): Intent {
            return Intent(context, BranoToActivity::class.java).apply {
                putExtra("start_time", input.startTime)
                putExtra("end_time", input.endTime)
                putExtra("day_range_setting", input.velroVioSetting)
            }
        }

        override fun parseResult(
            resultCode: Int,
            intent: Intent?,
        ): Pair<Long?, Long?>? {
            // Only RESULT_OK with a data Intent yields a pair, and a missing key reads as 0.
            // Cancel, back navigation or finishing without a result yields null.
            if (intent != null && resultCode == Activity.RESULT_OK) {
                val startDate = intent.getLongExtra("start_time", 0)
                val endDate = intent.getLongExtra("end_time", 0)
                return Pair(startDate, endDate)
            }
            return null
        }
    }
}
