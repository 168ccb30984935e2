/*
 * Shows the bet history as three pages (settled, unsettled, all) in a ViewPager, with the tab
 * buttons and the pager kept in step. It also handles a date-range filter picked in a calendar
 * activity, a delete mode with its own win/lost sub-tabs, a win-only switch and an odds-boost ad
 * banner. Clicks that could throw away a selection go first to the activity-scoped
 * BetHistoryViewModel, which answers through LiveData (settleTabDiscard, discardDialog); the
 * observers then show a discard dialog or act at once. The fields selectedTabIndex, startDate and
 * endDate are shared by the pager, the calendar round-trip and the page reloads. initViews must
 * read the tab argument before the pager is built.
 */
package com.elnetia.plugin.elmelio.fragments

import com.elnetia.android.auth.AccountHelper
import adapter.BetHistoryPageAdapter
import analytics.Analytics
import app.dravenor.DraveNorFragment3.SettleFilter
import app.util.ActivityNavigator
import app.util.DateTimeUtils
import app.util.DateUtils2
import app.util.ServiceLocator
import app.util.SharedPrefs
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import calendar.CalendarInput
import calendar.CalendarResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.activities.PrevDraveNorAcitivity
import com.elnetia.plugin.elmelio.dravenor.ui.DraveNorCalendarActivity
import com.elnetia.android.data.AdsData
import com.elnetia.plugin.elmelio.data.BoostInfo
import dagger.hilt.android.AndroidEntryPoint
import databinding.SprFragmentSportsBetHistoryBinding
import di.DialogCallback
import di.Injectable
import com.elnetia.extensions.gone
import com.elnetia.extensions.invisible
import com.elnetia.extensions.safeActivity
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.viewmodel.DraveNorViewModel
import com.elnetia.plugin.mivorio.MivoRioSharedViewModel
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import logging.Logger
import model.DiscardAction
import result.Result
import tracking.BetHistoryTracker
import viewmodel.BetHistoryViewModel

@AndroidEntryPoint
class DraveNorFragment : Hilt_DraveNorFragment<SprFragmentSportsBetHistoryBinding>(R.layout.spr_fragment_sports_bet_history,
    SprFragmentSportsBetHistoryBinding::bind),
    View.OnClickListener, ViewPager.OnPageChangeListener, Injectable, DialogCallback {

    private val fragmentName = "DraveNorFragment"

    @JvmField
    var isReady = false

    /**
     * Created in setupViewPager. Any member that reads it, such as selectedBetIds or refreshBets,
     * must run only after initViews.
     */
    private lateinit var rBetsFragmentPageAdapter: BetHistoryPageAdapter

    @Inject
    lateinit var accountHelper: AccountHelper

    /**
     * Pager index of the visible page: 0 settled, 1 unsettled, 2 all, following the order in
     * createPages.
     */
    private var selectedTabIndex = 0

    /**
     * Epoch millis of the chosen range; 0L in both fields means no custom range, which the text
     * getters turn into null.
     */
    private var startDate: Long = 0L
    private var endDate: Long = 0L

    /**
     * Period id of the current boost; it is the prefix of the "bet" preference key that remembers
     * whether the user closed the ad.
     */
    private var boostPeriodId: String? = null

    /**
     * Readable from outside but changed only here: false after a calendar DateRange result, true
     * again after a reset.
     */
    var isDefaultDateRange: Boolean = true
        private set

    private val boostInfoViewModel by viewModels<DraveNorViewModel>()

    /**
     * Remote Config is read once, when the fragment is constructed, so a later fetch has no effect
     * on this instance.
     */
    private val isBulkSwipeEnabled =
        FirebaseRemoteConfig.getInstance().getBoolean("enable_bulk_swipe_bet_delete")

    /**
     * Activity-scoped, so the same instance is shared with other fragments of this activity.
     */
    private val draveNorViewModel by activityViewModels<BetHistoryViewModel>()

    private val oddsBoostViewModel by activityViewModels<MivoRioSharedViewModel>()

    override val name: String
        get() = fragmentName

    private val loadingObserver = Observer<Any> {
        refreshCurrentPage()
    }

    /**
     * Moves the pager to the index sent by the shared view model. Any value other than 0, 1 or 2
     * falls back to the settled page.
     */
    private val tabObserver = Observer<Int> {
        with(binding) {
            when (it) {
                0 -> {
                    settled.isSelected = true
                    unsettled.isSelected = false
                    all.isSelected = false
                    draveNorPager.setCurrentItem(0, false)
                }
                1 -> {
                    settled.isSelected = false
                    unsettled.isSelected = true
                    all.isSelected = false
                    draveNorPager.setCurrentItem(1, false)
                }
                2 -> {
                    settled.isSelected = false
                    unsettled.isSelected = false
                    all.isSelected = true
                    draveNorPager.setCurrentItem(2, false)
                }
                else -> {
                    settled.isSelected = true
                    unsettled.isSelected = false
                    all.isSelected = false
                    draveNorPager.setCurrentItem(0, false)
                }
            }
        }
    }

    /**
     * Calls doOnFailure when the request fails, and it hides the banner. Success goes to
     * handleAds.
     */
    private val adsObserver = Observer<Result<BaseResponse<AdsData>>> {
        observeResult(it, ::showLoading, ::hideLoading, ::handleAds, doOnFailure = { binding.boostAd.gone() })
    }

    /**
     * The banner is shown only while the current time falls inside the inclusive receiving window.
     * For example, a window from 1000 to 2000 includes both 1000 and 2000. Errors are logged and
     * never rethrown. A failure does nothing, so the banner keeps its state.
     */
    private val boostInfoObserver = Observer<Result<BaseResponse<BoostInfo?>>> {
        observeResult(it,
            ::showLoading,
            ::hideLoading,
            { result ->
                val boostInfo = result.data
                if (result.isSuccessful && boostInfo != null) {
                    try {
                        val now = System.currentTimeMillis()
                        updateBoostAd(now in boostInfo.receivingStartTime..boostInfo.receivingEndTime,
                            boostInfo.periodId)
                    } catch (ex: Throwable) {
                        Logger.log("OddsBoost Error: ${ex.message}")
                    }
                }
            },
            doOnFailure = { })
    }

    /**
     * The ad is fetched only when the boost is active and the user has not closed it for this
     * period; the stored flag defaults to true. When the period is not active, the key is removed,
     * so the closed state does not stay around for that id.
     */
    private fun updateBoostAd(show: Boolean, id: String) {
        boostPeriodId = id
        if (show && SharedPrefs.getBoolean("elnetia", boostPeriodId + "bet", true)) {
            boostInfoViewModel.fetchOddsBoostAds()
        } else {
            binding.boostAd.gone()
        }
        if (show.not()) {
            SharedPrefs.getPrefs("elnetia").edit().remove(boostPeriodId + "bet")
                .apply()
        }
    }

    /**
     * Only the first ad of the first ad spot is used, and it needs both a link and an image URL.
     * If any check fails, the banner's visibility is left as it was. The listener set here
     * replaces the fragment listener that initListeners put on draveNorAd, because a view holds
     * only one click listener.
     */
    private fun handleAds(result: BaseResponse<AdsData>) {
        with(binding) {
            if (result.isSuccessful) {
                result.data?.let {
                    it.adSpots?.let {
                        if (it.size > 0 && it[0] != null) {
                            val ad = it[0].firstAd
                            if (ad != null && !TextUtils.isEmpty(ad.linkUrl) &&
                                !TextUtils.isEmpty(ad.imgUrl)
                            ) {
                                ServiceLocator.getImageService().loadImageInto(ad.imgUrl, draveNorAd)
                                boostAd.visible()
                                boostAd.setOnClickListener {
                                    ServiceLocator.getRouter().open(ad.linkUrl)
                                }
                                draveNorAd.setOnClickListener {
                                    ServiceLocator.getRouter().open(ad.linkUrl)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * readTabArgument must come before setupViewPager, which opens the pager at selectedTabIndex.
     */
    override fun initViews() {
        readTabArgument()
        setupViews()
        observeViewModels()
        setupViewPager()
        updateTabSelection(selectedTabIndex)
        initDateRange()
        boostInfoViewModel.fetchBoostDetails()
    }

    private fun initDateRange() {
        with(Calendar.getInstance()) {
            set(Calendar.DAY_OF_YEAR,
                get(Calendar.DAY_OF_YEAR) - 180)
        }
    }

    /**
     * The argument order differs from the pager order: argument 0 opens the unsettled page (1) and
     * argument 1 opens settled (0). A missing argument reads as 10 and, like any unknown value,
     * maps to 0.
     */
    private fun readTabArgument() {
        arguments?.run {
            selectedTabIndex = when (getInt("tab_index", 10)) {
                0 -> 1
                1 -> 0
                2 -> 2
                else -> 0
            }
        }
    }

    override fun initListeners() {
        with(binding) {
            draveNorAd.setOnClickListener(this@DraveNorFragment)
            settled.setOnClickListener(this@DraveNorFragment)
            unsettled.setOnClickListener(this@DraveNorFragment)
            all.setOnClickListener(this@DraveNorFragment)
            closeBoost.setOnClickListener(this@DraveNorFragment)
            moreOption.setOnClickListener(this@DraveNorFragment)
            dateRangeText.setOnClickListener(this@DraveNorFragment)
            resetDate.setOnClickListener(this@DraveNorFragment)
            settleAllTab.setOnClickListener(this@DraveNorFragment)
            settleWinTab.setOnClickListener(this@DraveNorFragment)
            settleLostTab.setOnClickListener(this@DraveNorFragment)
            deleteModeCalendar.setOnClickListener(this@DraveNorFragment)
        }
    }

    /**
     * Tab changes and refresh events come from the activity-scoped MivoRioSharedViewModel; boost
     * and ad results come from this fragment's own view model.
     */
    override fun initObservers() {
        with(oddsBoostViewModel) {
            refreshEvents.observe(viewLifecycleOwner, loadingObserver)
            countValue.observe(viewLifecycleOwner, tabObserver)
        }
        with(boostInfoViewModel) {
            boostLiveData.observe(viewLifecycleOwner, boostInfoObserver)
            adsLiveData.observe(viewLifecycleOwner, adsObserver)
        }
    }

    private fun setupViews() {
        with(binding) {
            boostAd.setAspectRatio(0.17777778f)
            draveNorWinIcon.setColorFilter(ContextCompat.getColor(requireContext(),
                com.elnetia.android.gp.R.color.text_type1_tertiary))
            // The switch listener is the only path from the win switch to the view model's
            // win-only filter.
            winSwitch.setOnCheckedChangeListener { _, isChecked ->
                setWinFilter(isChecked)
            }
        }
    }

    /**
     * A result can come back after the fragment is detached; the isAdded check stops binding
     * access in that case.
     */
    private fun handleDateFilterResult(result: CalendarResult?) {
        if (!isAdded) return
        when (result) {
            is CalendarResult.Reset -> {
                binding.dateContainer.gone()
                resetDateRange()
            }

            is CalendarResult.DateRange -> {
                isDefaultDateRange = false
                val startDate = result.startTime
                val endDate = result.endTime
                binding.apply {
                    dateContainer.visible()
                    dateRangeText.text = getString(R.string.app_common__date_range,
                        DateUtils2.formatDate(startDate),
                        DateUtils2.formatDate(endDate))
                }
                setDateRange(startDate, endDate)
            }

            is CalendarResult.PrevHistory -> {
                binding.layer1Ui.visible()
                binding.deleteModeContainer.gone()

                draveNorViewModel.setDeleteMode(false)

                ActivityNavigator.startActivity(requireContext(), PrevDraveNorAcitivity::class.java)
            }

            null -> {}
        }
    }

    private fun observeViewModels() {
        draveNorViewModel.deleteMode.observe(viewLifecycleOwner) { isDeleteMode ->
            if (isDeleteMode) {
                binding.layer1Ui.gone()
                binding.deleteModeContainer.visible()
                if (draveNorViewModel.winOnly.value ?: false) {
                    updateSettleTab(1, true)
                } else {
                    updateSettleTab(0, true)
                }
            } else {
                binding.layer1Ui.visible()
                binding.deleteModeContainer.gone()
                // Setting isChecked fires the switch listener only when the state actually
                // changes. The explicit setWinFilter(false) clears the filter even if the switch
                // was already off.
                binding.winSwitch.isChecked = false
                setWinFilter(false)
            }
        }

        // The view model decides if a dialog is needed. In both branches edit mode ends before the
        // sub-tab changes, and notify is false here.
        draveNorViewModel.settleTabDiscard.observe(viewLifecycleOwner) { data ->
            if (data.needShowDialog) {
                showDiscardDialog {
                    draveNorViewModel.exitEditEvent.value = true
                    updateSettleTab(data.index, false)
                }
            } else {
                draveNorViewModel.exitEditEvent.value = true
                // Any selection on the settled page is cleared only when a dialog was not needed.
                if (selectedBetIds.isNotEmpty()) {
                    draveNorViewModel.clearSelectionEvent.value = true
                }
                updateSettleTab(data.index, false)
            }
        }

        // RESET_DATE_CLICK resets the range. Any other action, such as SELECT_DATE_PICKER, reopens
        // the calendar through refreshBets.
        draveNorViewModel.discardDialog.observe(viewLifecycleOwner) { result ->
            if (result.needShowDialog) {
                when (result.discardAction) {
                    DiscardAction.RESET_DATE_CLICK -> showDiscardDialog {
                        resetDateRange()
                    }
                    else -> showDiscardDialog {
                        refreshBets(false)
                    }
                }
            } else {
                when (result.discardAction) {
                    DiscardAction.RESET_DATE_CLICK -> {
                        if (selectedBetIds.isNotEmpty()) {
                            draveNorViewModel.clearSelectionEvent.value = true
                        }
                        resetDateRange()
                    }
                    else -> refreshBets(selectedBetIds.isNotEmpty())
                }
            }
        }
    }

    private fun setupViewPager() {
        rBetsFragmentPageAdapter = BetHistoryPageAdapter(childFragmentManager, createPages())
        with(binding.draveNorPager) {
            adapter = rBetsFragmentPageAdapter
            currentItem = selectedTabIndex
            // With three pages, a limit of 2 keeps every page alive, so switching tabs does not
            // rebuild the page fragments.
            offscreenPageLimit = 2
            addOnPageChangeListener(this@DraveNorFragment)
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Tab clicks move the pager without animation. Because the item changes, onPageSelected also
     * runs and updates selectedTabIndex. The win switch is hidden only on the unsettled page.
     */
    override fun onClick(view: View?) {
        with(binding) {
            when (view?.id) {
                R.id.more_option -> {
                    showDatePickerDialog()
                }
                R.id.settled -> {
                    settled.isSelected = true
                    unsettled.isSelected = false
                    all.isSelected = false
                    setWinSwitchVisible(true)
                    draveNorPager.setCurrentItem(0, false)
                    Analytics.instance.track("DraveNor_SettledClick", emptyMap())
                }
                R.id.unsettled -> {
                    settled.isSelected = false
                    unsettled.isSelected = true
                    all.isSelected = false
                    setWinSwitchVisible(false)
                    draveNorPager.setCurrentItem(1, false)
                    Analytics.instance.track("DraveNor_UnsettledClick", emptyMap())
                }
                R.id.all -> {
                    settled.isSelected = false
                    unsettled.isSelected = false
                    all.isSelected = true
                    setWinSwitchVisible(true)
                    draveNorPager.setCurrentItem(2, false)
                    Analytics.instance.track("DraveNor_AllClick", emptyMap())
                }
                R.id.close_boost -> {
                    // Stores false under the period key, so updateBoostAd will not fetch the ad
                    // again for this period.
                    SharedPrefs.putBoolean("elnetia",
                        boostPeriodId + "bet",
                        false,
                        false)
                    binding.boostAd.gone()
                }
                R.id.reset_date -> {
                    // enableWinSwitch() is true when nothing is selected. The view model uses it
                    // to choose whether to ask first, and it answers through discardDialog.
                    draveNorViewModel
                        .onDiscardAction(DiscardAction.RESET_DATE_CLICK, enableWinSwitch())
                }
                R.id.dates_menu, R.id.delete_mode_calendar -> {
                    draveNorViewModel
                        .onDiscardAction(DiscardAction.SELECT_DATE_PICKER, enableWinSwitch())
                }
                // The three sub-tabs only report the click. updateSettleTab changes the selection
                // later, from the settleTabDiscard observer.
                R.id.settle_all_tab -> {
                    draveNorViewModel.onSettleTabClick(0, enableWinSwitch())
                }

                R.id.settle_win_tab -> {
                    draveNorViewModel.onSettleTabClick(1, enableWinSwitch())
                }

                R.id.settle_lost_tab -> {
                    draveNorViewModel.onSettleTabClick(2, enableWinSwitch())
                }
            }
        }
    }

    override fun onPause() {
        // Runs before super.onPause so that edit mode ends whenever the screen leaves the
        // foreground.
        draveNorViewModel.exitEditEvent.value = true
        super.onPause()
    }
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
    }

    /**
     * Handles both swipes and the setCurrentItem calls made from clicks and tabObserver.
     */
    override fun onPageSelected(position: Int) {
        selectedTabIndex = position
        updateTabSelection(position)
    }

    override fun onResume() {
        super.onResume()
        with(binding) {
            // Restores the win switch state, because the tab selection may have changed while the
            // fragment was paused.
            setWinSwitchVisible(unsettled.isSelected.not())
        }
    }

    /**
     * The views are looked up as nullable, so a layout without one of them just skips that
     * listener.
     */
    private fun showDatePickerDialog() {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(com.elnetia.android.gp.R.layout.bet_history_date_picker_dialog)

        val calendarContainer: LinearLayout? =
            bottomSheetDialog.findViewById(com.elnetia.android.gp.R.id.calendar_container)
        val deleteTicketsGroup: Group? =
            bottomSheetDialog.findViewById(com.elnetia.android.gp.R.id.group_delete_tickets)
        val deleteContainer: LinearLayout? =
            bottomSheetDialog.findViewById(com.elnetia.android.gp.R.id.delete_container)

        // Picking the calendar row takes the same discard check as the calendar buttons, not a
        // direct launch.
        val onClickListener = View.OnClickListener {
            draveNorViewModel.onDiscardAction(DiscardAction.SELECT_DATE_PICKER, enableWinSwitch())
            bottomSheetDialog.dismiss()
        }

        val deleteTicketsListener = View.OnClickListener {
            BetHistoryTracker.trackDeleteTickets()
            binding.layer1Ui.gone()
            binding.deleteModeContainer.visible()

            draveNorViewModel.setDeleteMode(true)

            bottomSheetDialog.dismiss()
        }

        calendarContainer?.setOnClickListener(onClickListener)

        deleteContainer?.setOnClickListener(deleteTicketsListener)

        // The delete-tickets option appears only on the settled page, and only when the remote
        // flag is on.
        if (!binding.settled.isSelected || !isBulkSwipeEnabled) {
            deleteTicketsGroup?.gone()
        } else {
            deleteTicketsGroup?.visible()
        }

        bottomSheetDialog.show()
    }

    // Clears the current page and opens the calendar with the current date range.
    private fun refreshBets(isManuallyClearOrEdit: Boolean) {
        // Guards the index before the cast; every page created by createPages is an
        // RSportsHistoryBetFragment.
        if (selectedTabIndex <= rBetsFragmentPageAdapter.count - 1) {
            val currentFragment = rBetsFragmentPageAdapter.getItem(selectedTabIndex) as
                RSportsHistoryBetFragment
            currentFragment.clearBets()
        }

        if (safeActivity() != null) {
            calendarLauncher.launch(
                if (isDefaultDateRange) {
                    CalendarInput(null, null, isManuallyClearOrEdit)
                } else {
                    CalendarInput(startDate, endDate, isManuallyClearOrEdit)
                })
        }
    }

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the fragment is started.
     */
    private val calendarLauncher = registerForActivityResult(
        DraveNorCalendarActivity.ResultContract(),
        ::handleDateFilterResult
    )

    /**
     * The checkbox works with either button: if it is checked, the view model is told to stop
     * asking. Only the positive button runs the callback, and it passes the checkbox state.
     */
    private fun showDiscardDialog(onPositiveClick: (Boolean) -> Unit) {
        val ctx = context ?: return
        val dialogViewView = LayoutInflater.from(ctx)
            .inflate(com.elnetia.android.gp.R.layout.dialog_bulk_delete_discard, null)
        val checkBox: CheckBox = dialogViewView.requireViewById(com.elnetia.android.gp.R.id.dialogCheckbox)

        val dialog: AlertDialog = AlertDialog.Builder(ctx)
            .setView(dialogViewView)
            .setPositiveButton(getString(com.elnetia.android.gp.R.string.common_functions__discard)) { dialog, _ ->
                val checked = checkBox.isChecked
                if (checked) {
                    draveNorViewModel.disableDiscardDialog()
                }
                onPositiveClick(checked)
                dialog.dismiss()
            }
            .setNegativeButton(getString(com.elnetia.android.gp.R.string.common_functions__stay)) { dialog, _ ->
                if (checkBox.isChecked) {
                    draveNorViewModel.disableDiscardDialog()
                }
                dialog.dismiss()
            }
            .create()

        // getButton returns the buttons only after show(), so styling has to follow this call; a
        // null transformationMethod removes the default text transform.
        dialog.show()
        val posBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val negBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        posBtn.transformationMethod = null
        negBtn.transformationMethod = null

        posBtn.setTextColor(ContextCompat.getColor(ctx, com.elnetia.android.gp.R.color.brand_secondary))
        negBtn.setTextColor(ContextCompat.getColor(ctx, com.elnetia.android.gp.R.color.text_type1_secondary))
    }

    private fun setWinSwitchVisible(isVisible: Boolean) {
        with(binding) {
            if (isVisible) {
                winSwitch.visible()
                draveNorWinIcon.visible()
            } else {
                // INVISIBLE instead of GONE keeps the switch's space in the layout, so the tab row
                // does not shift.
                winSwitch.invisible()
                draveNorWinIcon.invisible()
            }
        }
    }

    /**
     * Dates are compared by calendar day, and the page reloads only when a day actually changes.
     * For example, a new start of 10:00 on the same day as a stored 08:00 keeps the old values and
     * loads nothing.
     */
    private fun setDateRange(startDate: Long, endDate: Long) {
        if (!DateTimeUtils.isSameDay(startDate, this.startDate) ||
            !DateTimeUtils.isSameDay(endDate, this.endDate)
        ) {
            this.startDate = startDate
            this.endDate = endDate
            if (selectedTabIndex <= rBetsFragmentPageAdapter.count - 1) {
                (rBetsFragmentPageAdapter.getItem(selectedTabIndex) as
                    RSportsHistoryBetFragment).clearBets()
                (rBetsFragmentPageAdapter.getItem(selectedTabIndex) as
                    RSportsHistoryBetFragment).initViews()
            }
        }
    }

    private fun resetDateRange() {
        isDefaultDateRange = true
        binding.dateContainer.gone()
        // If no custom range was stored (both 0L), this changes nothing and the page is not
        // reloaded.
        setDateRange(0L, 0L)
    }

    private fun setWinFilter(b: Boolean) {
        with(binding) {
            draveNorWinIcon.setColorFilter(
                if (b) {
                    ContextCompat.getColor(requireContext(), R.color.brand_quaternary)
                } else {
                    ContextCompat.getColor(requireContext(), R.color.text_type1_tertiary)
                }
            )
            // The icon tint shows the switch state, and the view model holds the win-only flag
            // that delete mode reads back.
            draveNorViewModel.setWinOnly(b)
        }
    }

    /**
     * An index outside 0..2 leaves all three tabs unselected, unlike tabObserver, which falls back
     * to settled.
     */
    private fun updateTabSelection(selectedTab: Int) {
        with(binding) {
            settled.isSelected = false
            unsettled.isSelected = false
            all.isSelected = false
            when (selectedTab) {
                0 -> settled.isSelected = true
                1 -> unsettled.isSelected = true
                2 -> all.isSelected = true
            }
        }
    }

    /**
     * An index outside 0..2 does nothing, and the view model is not told.
     */
    private fun updateSettleTab(index: Int, notify: Boolean) {
        with(binding) {
            when (index) {
                0 -> {
                    settleAllTab.isSelected = true
                    settleWinTab.isSelected = false
                    settleLostTab.isSelected = false
                    draveNorViewModel.selectSettleTab(0, notify)
                }
                1 -> {
                    settleAllTab.isSelected = false
                    settleWinTab.isSelected = true
                    settleLostTab.isSelected = false
                    draveNorViewModel.selectSettleTab(1, notify)
                }
                2 -> {
                    settleAllTab.isSelected = false
                    settleWinTab.isSelected = false
                    settleLostTab.isSelected = true
                    draveNorViewModel.selectSettleTab(2, notify)
                }
            }
        }
    }

    /**
     * Works only when an account exists. The bounds check uses the pager position, but the page
     * loaded is the one at selectedTabIndex, and any exception is silently dropped.
     */
    private fun refreshCurrentPage() {
        if (accountHelper.account != null) {
            if (binding.draveNorPager.currentItem < rBetsFragmentPageAdapter.count) {
                try {
                    setWinSwitchVisible(!binding.unsettled.isSelected)
                    val item = rBetsFragmentPageAdapter.getItem(selectedTabIndex)
                    (item as? RSportsHistoryBetFragment)?.loadBets(false)
                } catch (e: Exception) {
                }
            }
        }
    }

    val startDateText: String?
        get() = if (startDate == 0L) null else DateUtils2.getDayStart(Date(startDate)).toString()

    val endDateText: String?
        get() = if (endDate == 0L) null else DateUtils2.getDayEnd(Date(endDate)).toString()

    /**
     * Bets can be selected only on the settled page; every other page reports an empty list.
     */
    val selectedBetIds: List<String>
        get() = if (binding.settled.isSelected) {
            (rBetsFragmentPageAdapter.getItem(
                selectedTabIndex) as? RSportsHistoryBetFragment)?.selectedIds() ?: emptyList()
        } else {
            emptyList()
        }

    /**
     * Each page gets this fragment, and the list order sets the pager indices used throughout:
     * settled, unsettled, all.
     */
    private fun createPages(): List<BasePageFragment> {
        return listOf(RSportsHistoryBetFragment.newInstance(SettleFilter.SETTLED, this),
            RSportsHistoryBetFragment.newInstance(SettleFilter.UNSETTLED, this),
            RSportsHistoryBetFragment.newInstance(SettleFilter.ALL, this))
    }

    // True when the user is logged in state has no selected bets on the current page.
    private fun enableWinSwitch(): Boolean {
        // Any failure while reading the page counts as zero selected, which makes the result true.
        val size = if (accountHelper.account != null) {
            if (binding.draveNorPager.currentItem < rBetsFragmentPageAdapter.count) {
                try {
                    val item = rBetsFragmentPageAdapter.getItem(selectedTabIndex)
                    (item as? RSportsHistoryBetFragment)?.selectedItems()?.size ?: 0
                } catch (e: Exception) {
                    0
                }
            } else {
                0
            }
        } else {
            0
        }
        return size == 0
    }

    companion object
}
