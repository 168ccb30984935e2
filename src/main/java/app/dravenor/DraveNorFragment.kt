/*
 * Shows a history of orders in three swipeable pages (settled, unsettled, all), each a
 * DraveNorFragment3, and lets the user narrow them to a date range picked in a calendar screen.
 * The pager, the three tab buttons and the shared tab observer are kept in step through
 * currentTab, which onPageSelected updates and which refreshes and date changes use to choose the
 * page to reload. The chosen range is held in startTime and endTime and exposed as day-bounded
 * parameter strings. On setup, boost details are fetched; inside the receiving window, and unless
 * the period was dismissed, an ad is fetched and shown in the boost banner.
 */
package app.dravenor

import adapter.BetHistoryPageAdapter
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.databinding.SprActivitySportsDraveNorBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.safeActivity
import com.elnetia.extensions.visible
import com.elnetia.plugin.mivorio.MivoRioSharedViewModel
import com.elnetia.plugin.elmelio.dravenor.ui.DraveNorCalendarActivity
import com.elnetia.android.data.AdsData
import com.elnetia.plugin.elmelio.data.BoostInfo
import com.elnetia.plugin.elmelio.viewmodel.DraveNorViewModel
import app.gardavia.ChooseDraveNorDateRangeParameter
import app.gardavia.DateSelection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import logging.Logger
import result.Result
import app.util.DateUtils2
import app.util.DrawableTint
import app.util.ServiceLocator
import app.util.SharedPrefs

class DraveNorFragment : BaseHiltFragment<SprActivitySportsDraveNorBinding>(
    R.layout.spr_activity_sports_bet_history,
    SprActivitySportsDraveNorBinding::bind
), View.OnClickListener, ViewPager.OnPageChangeListener {
    @JvmField
    var isRefreshing: Boolean = false

    /**
     * True while no explicit range is chosen; launchDatePicker then opens the calendar with no
     * preselected dates.
     */
    var isAllDates: Boolean = true
        private set

    private lateinit var rBetsFragmentPageAdapter: BetHistoryPageAdapter

    /**
     * Epoch milliseconds of the range start; setDefaultDateRange sets it to 180 days back, and
     * applyDateRange replaces it.
     */
    private var startTime: Long = 0

    /**
     * Epoch milliseconds of the range end; 0 means no end bound, which makes endDateParam null.
     */
    private var endTime: Long = 0

    private val draveNorViewModel: DraveNorViewModel by viewModels()

    private val mivoRioViewModel: MivoRioSharedViewModel by activityViewModels()

    /**
     * Period of the last boost details received; it forms the preference key that records whether
     * the banner was dismissed.
     */
    private var periodId: String? = null

    private var currentTab: Int = 0

    private val dateFormat = SimpleDateFormat("dd/MM/yy", Locale.US)

    /**
     * Kept as a field so the same observer instance is registered against viewLifecycleOwner in
     * initListeners.
     */
    private val reloadObserver = Observer<Any> { refreshCurrentFragment() }

    /**
     * Maps the shared count value to a page: 1 selects unsettled, 2 selects all, and anything
     * else, including null and 0, selects settled.
     */
    private val tabObserver = Observer<Int?> { integer ->
        if (integer == 1) {
            binding.settled.isSelected = false
            binding.unsettled.isSelected = true
            binding.all.isSelected = false
            binding.rBetsFragmentViewpager.setCurrentItem(1, false)
        } else if (integer == 2) {
            binding.settled.isSelected = false
            binding.unsettled.isSelected = false
            binding.all.isSelected = true
            binding.rBetsFragmentViewpager.setCurrentItem(2, false)
        } else {
            binding.settled.isSelected = true
            binding.unsettled.isSelected = false
            binding.all.isSelected = false
            binding.rBetsFragmentViewpager.setCurrentItem(0, false)
        }
    }

    /**
     * Only the first ad spot is used, and only when its first ad has both a link and an image;
     * otherwise the banner's visibility is left unchanged. The loading callbacks call the empty
     * showLoading and hideLoading.
     */
    private val adsObserver = Observer<Result<BaseResponse<AdsData>>> { result ->
        observeResult(
            collectable = result,
            doOnLoading = { showLoading() },
            doOnFinally = { hideLoading() },
            doOnSuccess = { baseResponse: BaseResponse<AdsData> ->
                if (baseResponse.isSuccessful) {
                    baseResponse.data?.let { adsData ->
                        adsData.adSpots?.let { adsSpotList ->
                            if (adsSpotList.size > 0 && adsSpotList[0] != null) {
                                adsSpotList[0].firstAd?.let { ads ->
                                    if (!TextUtils.isEmpty(ads.linkUrl) && !TextUtils.isEmpty(ads.imgUrl)) {
                                        ServiceLocator.getImageService().loadImageInto(ads.imgUrl, binding.adsImage)
                                        binding.boostAd.visible()
                                        // Both the banner and its image open the same link.
                                        binding.boostAd.setOnClickListener { view: View? ->
                                            ServiceLocator.getRouter().open(ads.linkUrl)
                                        }
                                        binding.adsImage.setOnClickListener { view: View? ->
                                            ServiceLocator.getRouter().open(ads.linkUrl)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            },
            doOnFailure = { binding.boostAd.gone() },
        )
    }

    private val boostObserver = Observer<Result<BaseResponse<BoostInfo?>>> { result ->
        observeResult(
            result,
            doOnLoading = { showLoading() },
            doOnFinally = { hideLoading() },
            doOnSuccess = { baseResponse: BaseResponse<BoostInfo?> ->
                baseResponse.apply {
                    val info = baseResponse.data
                    if (baseResponse.isSuccessful && info != null) {
                        runCatching {
                            val startTime = info.receivingStartTime
                            val endTime = info.receivingEndTime
                            val currTime = System.currentTimeMillis()
                            // Both window bounds are inclusive, so a time equal to
                            // receivingStartTime or receivingEndTime counts as inside.
                            val isInReceiveTime = startTime <= currTime && currTime <= endTime
                            val periodId = info.periodId
                            setBoostState(isInReceiveTime, periodId)
                        }.getOrElse { e ->
                            Logger.tag("DraveNor").log("OddsBoost Error: " + e.message)
                        }
                    }
                }
            },
            doOnFailure = { },
        )
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment reaches the started state.
     */
    private val dateRangeLauncher = registerForActivityResult(DraveNorCalendarActivity.DraveNorCalendarContract()) { result ->
        when (result) {
            is DateSelection.NoneSelection -> {
                isAllDates = true
                binding.dateRangeText.setText(R.string.bet_history__all_dates)
                val fallbackCal = Calendar.getInstance()
                // The calendar is lenient by default, so on day 30 of the year the value -150
                // rolls back into the previous year.
                fallbackCal.set(Calendar.DAY_OF_YEAR, fallbackCal.get(Calendar.DAY_OF_YEAR) - 180)
                // An end of 0 marks the range as open-ended, which endDateParam turns into null.
                applyDateRange(fallbackCal.timeInMillis, 0L)
            }

            is DateSelection.DatesSelected -> {
                isAllDates = false
                val start = result.startTime
                val end = result.endTime
                binding.dateRangeText.text = getString(
                    R.string.app_common__date_range,
                    dateFormat.format(Date(start)),
                    dateFormat.format(Date(end))
                )
                applyDateRange(start, end)
            }

            else -> {}
        }
    }

    /**
     * Arguments use a different tab order from the pager: argument 0 opens page 1 (unsettled), 1
     * opens page 0 (settled), 2 opens page 2 (all), and a missing key (default 10) or any other
     * value opens page 0. Without arguments, currentTab keeps its value.
     */
    private fun readTabIndex() {
        // 支持从外层跳入到不同Tab
        val arguments = arguments
        if (arguments != null) {
            currentTab = when (arguments.getInt("tab_index", 10)) {
                0 -> 1

                1 -> 0

                2 -> 2

                else -> 0
            }
        }
    }

    private fun setupDropdownIcon() {
        val ic = DrawableTint.tintResource(
            requireContext(),
            R.drawable.spr_ic_arrow_drop_down_white_24dp,
            Color.parseColor("#353a45")
        )
        val binding = binding
        binding.boostAd.setAspectRatio(0.17777778f)
        binding.dateRangeText.setCompoundDrawablesWithIntrinsicBounds(null, null, ic, null)
    }

    private fun setupViewPager() {
        // All three pages receive this fragment through newInstance.
        rBetsFragmentPageAdapter = BetHistoryPageAdapter(childFragmentManager, createFragments())
        binding.rBetsFragmentViewpager.apply {
            adapter = rBetsFragmentPageAdapter
            currentItem = currentTab
            // With three pages, a limit of 2 keeps every page alive whichever one is shown.
            offscreenPageLimit = 2

            addOnPageChangeListener(this@DraveNorFragment)
        }
    }

    /**
     * Reloads only when an account is signed in. The page is chosen by currentTab, and any
     * exception thrown while reloading is swallowed.
     */
    private fun refreshCurrentFragment() {
        if (AccountHelper.getInstance().account != null) {
            val currentPage = binding.rBetsFragmentViewpager.currentItem
            if (currentPage < rBetsFragmentPageAdapter.count) {
                try {
                    (rBetsFragmentPageAdapter.getItem(currentTab) as? DraveNorFragment3)?.loadOrders(false)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * The banner appears only inside the receiving window and while the key periodId + "bet" is
     * true, which is the default until the close button writes false.
     */
    private fun setBoostState(isInReceiveTime: Boolean, periodId: String) {
        this.periodId = periodId
        // 每一期的收货期显示一次即可，缓存每个periodId对应的是否show过
        if (isInReceiveTime && SharedPrefs.getBoolean("elnetia", periodId + "bet", true)) {
            // show
            draveNorViewModel.fetchOddsBoostAds()
        } else {
            binding.boostAd.gone()
        }
        // Removing the key outside the window lets a later window for the same period show the
        // banner again.
        if (!isInReceiveTime) {
            SharedPrefs.getPrefs("elnetia").edit()
                .remove(this.periodId + "bet")
                .apply()
        }
    }

    /**
     * Returns early when the fragment has no activity, so no picker is launched.
     */
    private fun launchDatePicker() {
        if (safeActivity() == null) {
            return
        }

        val parameter = if (isAllDates) {
            ChooseDraveNorDateRangeParameter(
                startTime = null,
                endTime = null,
            )
        } else {
            ChooseDraveNorDateRangeParameter(
                startTime = startTime,
                endTime = endTime,
            )
        }
        dateRangeLauncher.launch(parameter)
    }

    /**
     * Example: picking the same two dates twice in a row stops at the return below and causes no
     * reload; a new start day stores both values and reloads the page at currentTab.
     */
    private fun applyDateRange(startTime: Long, endTime: Long) {
        // Picks that land on the same calendar days as the stored range are ignored, so the
        // current page does not reload for an unchanged range. The stored values start as the
        // all-dates default (180 days back, no end).
        if (DateUtils2.isSameDay(Date(startTime), Date(this@DraveNorFragment.startTime)) &&
            DateUtils2.isSameDay(Date(endTime), Date(this@DraveNorFragment.endTime))
        ) {
            return
        }

        this@DraveNorFragment.startTime = startTime
        this@DraveNorFragment.endTime = endTime

        val index = currentTab
        if (index <= rBetsFragmentPageAdapter.count - 1) {
            (rBetsFragmentPageAdapter.getItem(currentTab) as DraveNorFragment3).loadOrders(false)
        }
    }

    private fun updateTabSelection(position: Int) {
        with(binding) {
            settled.isSelected = false
            unsettled.isSelected = false
            all.isSelected = false

            when (position) {
                TAB_POSITION_SETTLED -> settled.isSelected = true
                TAB_POSITION_UNSETTLED -> unsettled.isSelected = true
                TAB_POSITION_ALL -> all.isSelected = true
            }
        }
    }

    /**
     * The list order fixes the page indices used everywhere else: 0 settled, 1 unsettled, 2 all.
     */
    private fun createFragments() = listOf(
        DraveNorFragment3.newInstance(DraveNorFragment3.SettleFilter.SETTLED, this@DraveNorFragment),
        DraveNorFragment3.newInstance(DraveNorFragment3.SettleFilter.UNSETTLED, this@DraveNorFragment),
        DraveNorFragment3.newInstance(DraveNorFragment3.SettleFilter.ALL, this@DraveNorFragment)
    )

    override fun initViews() {
        // readTabIndex runs before setupViewPager so the pager opens on the requested page, and
        // updateTabSelection then marks the matching button.
        readTabIndex()
        setupDropdownIcon()
        setupViewPager()
        updateTabSelection(currentTab)
        setDefaultDateRange()
        draveNorViewModel.fetchBoostDetails()
    }

    /**
     * Only the start is set; endTime stays 0, so the default range has no end bound.
     */
    private fun setDefaultDateRange() {
        val fallbackCal = Calendar.getInstance()
        fallbackCal.set(Calendar.DAY_OF_YEAR, fallbackCal.get(Calendar.DAY_OF_YEAR) - 180)
        startTime = fallbackCal.timeInMillis
    }

    override fun initData() {
        with(binding) {
            // 事件侦听
            adsImage.setOnClickListener(this@DraveNorFragment)
            settled.setOnClickListener(this@DraveNorFragment)
            unsettled.setOnClickListener(this@DraveNorFragment)
            all.setOnClickListener(this@DraveNorFragment)
            // The close button and the date text share the onClick dispatcher with the tab
            // buttons.
            closeBoost.setOnClickListener(this@DraveNorFragment)
            dateRangeText.setOnClickListener(this@DraveNorFragment)
        }
    }

    override fun initListeners() {
        with(mivoRioViewModel) {
            refreshEvents.observe(viewLifecycleOwner, reloadObserver)
            countValue.observe(viewLifecycleOwner, tabObserver)
        }
        with(draveNorViewModel) {
            boostLiveData.observe(viewLifecycleOwner, boostObserver)
            adsLiveData.observe(viewLifecycleOwner, adsObserver)
        }
    }

    override fun onClick(v: View?) {
        val binding = binding
        // The tab cases set the pager directly; when the page changes, onPageSelected then updates
        // currentTab.
        when (v?.id) {
            R.id.date_range_text -> launchDatePicker()

            R.id.settled -> {
                binding.settled.isSelected = true
                binding.unsettled.isSelected = false
                binding.all.isSelected = false
                binding.rBetsFragmentViewpager.setCurrentItem(0, false)
                ServiceLocator.getReportHelperService().logEvent("DraveNor_SettledClick")
            }

            R.id.unsettled -> {
                binding.settled.isSelected = false
                binding.unsettled.isSelected = true
                binding.all.isSelected = false
                binding.rBetsFragmentViewpager.setCurrentItem(1, false)
                ServiceLocator.getReportHelperService().logEvent("DraveNor_UnsettledClick")
            }

            R.id.all -> {
                binding.settled.isSelected = false
                binding.unsettled.isSelected = false
                binding.all.isSelected = true
                binding.rBetsFragmentViewpager.setCurrentItem(2, false)
                ServiceLocator.getReportHelperService().logEvent("DraveNor_AllClick")
            }

            R.id.close_boost -> {
                // Writing false under this period's key keeps the banner hidden for the rest of
                // the period's receiving window, until setBoostState removes the key outside it.
                SharedPrefs.putBoolean("elnetia", periodId + "bet", false, false)
                binding.boostAd.gone()
            }

            else -> {}
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onPageScrolled(i: Int, v: Float, i1: Int) {
    }

    /**
     * Keeps currentTab equal to the visible page, so reloads after refresh events or date changes
     * target the page on screen.
     */
    override fun onPageSelected(i: Int) {
        currentTab = i
        updateTabSelection(currentTab)
    }

    override fun onPageScrollStateChanged(i: Int) {
    }

    /**
     * Null while the start is 0; otherwise the day start of the stored start, as a string.
     */
    val startDateParam: String?
        get() = if (startTime == 0L) null else DateUtils2.getDayStart(Date(startTime)).toString()

    /**
     * Takes the day start of the day after endTime and subtracts one, so the bound covers the
     * whole end day; null while the end is 0.
     */
    val endDateParam: String?
        get() = if (endTime == 0L) null else ((DateUtils2.getDayStart(DateUtils2.getNextDay(Date(endTime))) - 1)).toString()

    companion object {
        // Page indices matching the order in createFragments.
        private const val TAB_POSITION_SETTLED = 0

        private const val TAB_POSITION_UNSETTLED = 1

        private const val TAB_POSITION_ALL = 2
    }
}
