/*
 * Shows a list of events that the user can filter, select and lock, and then carries the chosen
 * selections into the jalvedor screen. The view model's state and filter-name flows are collected
 * only while the lifecycle is at least started, and each emission redraws the list, the
 * placeholder rows, the dialogs and the header, tabs, footer and odds views. User input goes the
 * other way: footer clicks and odds-range changes become callback flows, are debounced by 250 ms
 * and are then passed to the view model. The setup calls in onCreate run in a fixed order, so
 * views and adapters exist before collectData starts collecting and asks for a refresh.
 */
package com.elnetia.android.galvovio

import galvovio.LoadingAdapter
import galvovio.GalvoVioAdapter
import galvovio.GalvoVioListener
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import app.jalvedor.JalvedorStakeState
import app.jalvedor.BetType
import app.jalvedor.BetType.SELECT_ODDS_MODE
import app.jalvedor.BetType.TOTAL_ODDS_MODE
import app.jalvedor.JalvedorManager
import app.jalvedor.JalvedorSettings
import com.elnetia.android.cashoutphase3.CashOutViewMode
import com.elnetia.android.data.galvovio.GalvoVioState
import com.elnetia.android.data.galvovio.OddsFilter
import com.elnetia.android.gp.R
import com.elnetia.android.galvovio.widget.view.GalvoVioFooterView
import com.elnetia.android.galvovio.widget.view.GalvoVioOddsFilterView
import com.elnetia.extensions.addFragmentOnce
import com.elnetia.extensions.invisible
import com.elnetia.extensions.visible
import com.elnetia.extensions.visibleDisplayHeight
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity
import app.binding.GalvoVioActivityBinding
import app.binding.SprJalvedorHintBinding
import app.dialog3.AddToJalvedorDialog
import app.dialog3.MessageDialog
import filter.multiselect.MultiSelectFilterPopup
import grouping.GroupingMode
import footer.FooterViewListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.gift.navigation.Destination
import app.res.DrawableLoader
import route.RouteFactory
import ui.timefilter.TimeFilterPopup
import app.util.ActivityNavigator
import app.util.ServiceLocator
import app.favorites.ToastUtils2
import java.math.BigDecimal

class GalvoVioActivity : GalvoVioBaseActivity() {

    /**
     * Assigned in onCreate. The lazy popups and every setup method read it, so none of them may
     * run before onCreate.
     */
    private lateinit var binding: GalvoVioActivityBinding

    private val viewModel: GalvoVioViewModel by viewModels()

    /**
     * Event rows and loading placeholder rows are two adapters joined in one ConcatAdapter. Both
     * are nulled in onDestroy, so a late state emission reaches them through ?. and does nothing.
     */
    private var eventAdapter: GalvoVioAdapter? = null
    private var spacerAdapter: LoadingAdapter? = null

    /**
     * A single hint popup, built on the first request and reused after that.
     */
    private var popupWindow: PopupWindow? = null

    private val filterPopup: MultiSelectFilterPopup by lazy {
        // The height is what is left of the visible display once the title bar, header,
        // select-odds range view and filter tabs are taken off. For example, 2000 - 150 - 300 -
        // 200 - 120 gives 1230. Because the property is lazy, this runs once on the first show, so
        // it uses the view heights from that moment.
        val popupHeight = visibleDisplayHeight() - binding.titleBar.root.height -
                binding.galvoVioHeader.height -
                binding.selectOddsRangeView.height -
                binding.filterTabs.height
        MultiSelectFilterPopup(this, popupHeight).apply {
            // When the popup closes, the tab selection is cleared so that no tab stays
            // highlighted.
            setOnDismiss {
                binding.filterTabs.clearSelection()
            }
            setOnConfirm { filterType, items ->
                viewModel.updateFilter(filterType, items)
            }
            // Items are fetched from the view model each time the popup asks for them, so they are
            // not cached here.
            setItemsProvider { filterType ->
                viewModel.getFilterItems(filterType)
            }
            initViews()
        }
    }

    private val dailyPopup: TimeFilterPopup by lazy {
        TimeFilterPopup(
            this,
        ).apply {
            // The chosen label is shown on the daily tab, and the millis value is passed to
            // setStakeAmount as it is.
            setOnItemSelectedListener { text, millis ->
                binding.filterTabs.setDailyTabText(text)
                viewModel.setStakeAmount(millis)
            }
            setOnDismissListener {
                binding.filterTabs.clearSelection()
            }
        }
    }

    private companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated and set as content before any setup step touches the binding.
        binding = GalvoVioActivityBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // Listeners and adapters are wired first and collectData runs last, so the first state
        // emission finds the adapters already in place. The screen starts in select-odds mode.
        setupActionBar()
        setupFilterTabs()
        setupOddsRangeFilters()
        setupOddsModeTabs()
        applyOddsMode(SELECT_ODDS_MODE)
        setupEventList()
        setupFooterListener()
        collectData()
    }

    override fun onDestroy() {
        eventAdapter = null
        spacerAdapter = null
        super.onDestroy()
    }

    /**
     * The view model is told it is paused here and is resumed in onResume.
     */
    override fun onPause() {
        viewModel.setPaused(true)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        viewModel.resume()
    }

    /**
     * Does nothing if the list adapter is gone. The dialog learns whether any item is locked. Its
     * callback clears the jalvedor and then adds either every item (containsNotLocking true) or
     * only the locked ones. For example, with three items of which one is locked and a false flag,
     * only that one is added. It then switches to card mode, opens the jalvedor screen and
     * finishes.
     */
    private fun addToJalvedor() {
        val items = eventAdapter?.currentList ?: return
        val containsLocking = items.any { it.locked }
        val dialog = AddToJalvedorDialog(
            containsLocking,
        ) { containsNotLocking ->
            clearJalvedor()
            items.filter { containsNotLocking || it.locked }.forEach { item ->
                val (event, market, outcome) = item.genSelectionData()
                JalvedorSettings.addSelection(
                    event,
                    market,
                    outcome,
                    true,
                    viewModel.getSelectionStore(),
                )
            }
            CashOutViewMode.CARD_MODE.setAsCurrent()
            ActivityNavigator.startActivity(
                this,
                Intent(this, JalvedorActivity::class.java),
            )
            // This activity closes once the jalvedor is opened.
            finish()
        }
        dialog.addFragmentOnce(supportFragmentManager, "GalvoVioAddToJalvedorDlg")
    }

    /**
     * Turns the jalvedor on, then clears its stakes and its manager, so the selections added next
     * replace any earlier ones.
     */
    private fun clearJalvedor() {
        JalvedorSettings.setEnabled()
        JalvedorStakeState.clearAll()
        JalvedorManager.getInstance().clear()
    }

    private fun collectData() {
        val filterNamesFlow = viewModel.filterNames
        val stateFlow = viewModel.state

        stateFlow.flowWithLifecycle(lifecycle).onEach { state ->
            when {
                state.isUnavailable -> showDisabledDialog()
                state.onFailure -> showErrorDialog()
                (state.items.isNotEmpty() && state.isEmptyResult) || state.isAddItemNoFitReqNum -> showNoSelectionsDialog()
                state.isResultNoFitReqNum -> {
                    ToastUtils2.showLong(R.string.multi_maker__reducing_selections_toast)
                }
            }

            // The list is submitted whether or not a dialog was shown.
            eventAdapter?.submitList(state.items)

            // One placeholder row per pending result
            spacerAdapter?.submitList(List(maxOf(0, state.shimmerCount)) { }) {
                if (state.shimmerCount == 1) {
                    binding.galvoVioRecyclerView.let { it.adapter?.let { adapter -> it.smoothScrollToPosition(adapter.itemCount - 1) } }
                }
            }

            // The no-result view is shown only when the list is empty and the result is empty or
            // has failed.
            binding.galvoVioNoResultView.root.visibility =
                if (state.items.isEmpty() && (state.isEmptyResult || state.onFailure)) View.VISIBLE else View.GONE
            // The message is shown when exactly one item remains and nothing is loading.
            binding.lastSelectionMsg.visibility =
                if (state.items.size == 1 && state.shimmerCount == 0) View.VISIBLE else View.GONE

            updateUi(state, viewModel.getUpdateCount())
        }.launchIn(lifecycleScope)

        filterNamesFlow.flowWithLifecycle(lifecycle).onEach {
            binding.filterTabs.bindFilterNames(it)
        }.launchIn(lifecycleScope)

        // The refresh is requested only after both collectors are attached, so the loaded state is
        // not missed.
        viewModel.refresh()
    }

    /**
     * True only in total-odds mode with a non-null total below the minimum. For example, total 4
     * and minimum 5 gives 0.8, which is below 1, so the result is true. A null total returns
     * false.
     */
    private fun isTotalOddsBelowMinimum(mode: BetType, filter: OddsFilter): Boolean {
        return mode == TOTAL_ODDS_MODE && (filter.total ?: return false) / viewModel.getMinTotalOdds().toFloat() < 1
    }

    /**
     * Each footer click sends a lambda instead of running it. The collector runs it after a 250 ms
     * debounce, so a quick burst of clicks runs only the last one. awaitClose removes the listener
     * when lifecycleScope cancels the collection.
     */
    private fun GalvoVioFooterView.footerClickFlow(): Flow<() -> Unit> = callbackFlow {
        setFooterViewListener(object : FooterViewListener {
            override fun onAddToJalvedorClicked() {
                trySend {
                    addToJalvedor()
                }
            }

            // The out-of-range check runs at once inside the listener, ahead of the debounce. If
            // the total is null, the dialog shows the configured minimum odds.
            override fun onConfirmClicked() {
                val mode = if (viewModel.isTotalOddsMode()) TOTAL_ODDS_MODE else SELECT_ODDS_MODE
                if (isTotalOddsBelowMinimum(mode, viewModel.getOddsFilter())) {
                    showOutOfRangeDialog(viewModel.getOddsFilter().total ?: GalvoVioConfig.minOdds)
                } else {
                    trySend {
                        viewModel.clearSelections()
                    }
                }
            }

            override fun onResetClicked() {
                trySend {
                    viewModel.resetSelections()
                }
            }
        })
        awaitClose { clearFooterViewListener() }
    }

    private fun applyOddsMode(oddsMode: BetType) {
        updateOddsViews(oddsMode)
    }

    private fun setupOddsRangeFilters() {
        setupOddsRangeFilter(binding.selectOddsRangeView)
        setupOddsRangeFilter(binding.totalOddsRangeView)
        setupOddsListener(binding.selectOddsRangeView)
        setupOddsListener(binding.totalOddsRangeView)
    }

    /**
     * Each change from the view either raises the out-of-range dialog or emits a filter copied
     * from the reported min, max and total. When collection ends, the view is reset.
     */
    private fun GalvoVioOddsFilterView.oddsChangeFlow(): Flow<OddsFilter> = callbackFlow {
        val latestFilter = OddsFilter()

        setOnOddsFilterChangedListener { filter, mode ->
            if (isTotalOddsBelowMinimum(mode, filter)) {
                showOutOfRangeDialog(filter.total ?: GalvoVioConfig.minOdds)
            } else {
                trySend(latestFilter.copy(filter.min, filter.max, filter.total))
            }
        }
        awaitClose { reset() }
    }

    /**
     * invisible() keeps the hidden view's layout space, so switching modes does not shift the
     * list. In total mode the slider is told whether any selection exists. Any other bet type
     * hides both range views.
     */
    private fun updateOddsViews(type: BetType) {
        when (type) {
            SELECT_ODDS_MODE -> {
                binding.selectOddsRangeView.visible()
                binding.totalOddsRangeView.invisible()
                binding.selectOddsRangeView.initSliderValue()
            }
            TOTAL_ODDS_MODE -> {
                val selectionExists = viewModel.getSelectedCount() > 0
                binding.selectOddsRangeView.invisible()
                binding.totalOddsRangeView.visible()
                binding.totalOddsRangeView.initSliderValue(selectionExists)
            }
            else -> {
                binding.selectOddsRangeView.invisible()
                binding.totalOddsRangeView.invisible()
            }
        }
    }

    /**
     * The views are updated before the view model learns the new mode. In total mode, if the
     * minimum total odds exceed the configured maximum, the dialog reports that maximum.
     */
    private fun setupOddsModeTabs() {
        binding.galvoVioHeader.setOnSwitchOddsTabListener { oddsMode ->
            updateOddsViews(oddsMode)
            viewModel.setOddsMode(oddsMode)
            if (oddsMode == TOTAL_ODDS_MODE && viewModel.getMinTotalOdds().toFloat() > GalvoVioConfig.maxOdds) {
                showOutOfRangeDialog(GalvoVioConfig.maxOdds)
            }
        }
    }

    /**
     * The header mirrors whatever odds the range view reports.
     */
    private fun setupOddsListener(oddsRangeView: GalvoVioOddsFilterView) {
        oddsRangeView.setOddsShowChangeForListener { minOdds, maxOdds, totalOdds, tabOdds ->
            binding.galvoVioHeader.updateOdds(minOdds, maxOdds, totalOdds, tabOdds)
        }
    }

    private fun setupEventList() {
        eventAdapter = GalvoVioAdapter(object : GalvoVioListener {
            override fun onPopupRequested(eventId: String, view: View) {
                // The hint is built once. It is measured with UNSPECIFIED specs to get its natural
                // size, which then becomes the popup's width and height.
                if (popupWindow == null) {
                    val binding =
                        SprJalvedorHintBinding.inflate(LayoutInflater.from(this@GalvoVioActivity))
                    binding.root.text = this@GalvoVioActivity.getText(R.string.multi_maker__this_market_is_suspended)
                    ViewCompat.setBackground(
                        binding.root,
                        DrawableLoader.getDrawable(this@GalvoVioActivity, R.drawable.mm_hint),
                    )
                    binding.root.apply {
                        measure(
                            View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED,
                            ),
                            View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED,
                            ),
                        )
                    }
                    popupWindow = PopupWindow(binding.root, binding.root.measuredWidth, binding.root.measuredHeight).apply {
                        // A transparent background, focusable and outside-touchable, so a tap
                        // outside dismisses the popup.
                        setBackgroundDrawable(ColorDrawable(0))
                        isFocusable = true
                        isOutsideTouchable = true
                    }
                }
                // Runs once the activity is resumed. An already showing hint is dismissed first.
                // The hint is then anchored below the tapped view, shifted by half its width, and
                // dismissed again after 2000 ms.
                lifecycle.coroutineScope.launchWhenResumed {
                    popupWindow?.apply {
                        if (isShowing) {
                            dismiss()
                        }
                        showAsDropDown(
                            view,
                            view.measuredWidth / 2,
                            0,
                            Gravity.END,
                        )
                        delay(2000)
                        dismiss()
                    }
                }
            }

            override fun onSelectChanged(eventId: String, checked: Boolean) {
                viewModel.setEventSelected(eventId, checked)
            }

            override fun onLockChanged(eventId: String, locked: Boolean) {
                // A true value shows a notice and leaves the event unchanged. A false value
                // toggles the event in the view model.
                if (locked) {
                    val dialog = MessageDialog()
                    val bundle = Bundle()
                    bundle.putString("message_title", getString(R.string.multi_maker__selection_locked))
                    bundle.putString("message_desc", getString(R.string.multi_maker__please_unlock_first))
                    bundle.putString("message_button_text", getString(R.string.common_functions__ok))
                    dialog.arguments = bundle
                    dialog.addFragmentOnce(supportFragmentManager, "GalvoVioMessageDlg")
                } else {
                    viewModel.toggleEvent(eventId)
                }
            }
        })
        spacerAdapter = LoadingAdapter()
        binding.galvoVioRecyclerView.apply {
            // Item animations are off. Event rows come first and placeholder rows after them.
            itemAnimator = null
            adapter = ConcatAdapter(eventAdapter, spacerAdapter)
        }
    }

    private fun setupFilterTabs() {
        binding.filterTabs.setOnTabClickedListener { mode ->
            when (mode) {
                // The daily tab opens the time popup. Every other grouping mode opens the
                // multi-select popup for that mode.
                GroupingMode.DAILY -> dailyPopup.show(binding.filterTabs)
                else -> filterPopup.show(binding.filterTabs, mode)
            }
        }
    }

    private fun setupFooterListener() {
        binding.galvoVioFooter.footerClickFlow().debounce(250).onEach {
            it.invoke()
        }.launchIn(lifecycleScope)
    }

    private fun setupOddsRangeFilter(oddsRangeView: GalvoVioOddsFilterView) {
        // Only the last filter in a 250 ms burst reaches the view model.
        oddsRangeView.oddsChangeFlow().debounce(250L).onEach {
            viewModel.updateOddsFilter(it)
        }.launchIn(lifecycleScope)
    }

    private fun setupActionBar() {
        binding.titleBar.root.apply {
            setTitle(getString(R.string.multi_maker__title))
            setBackButton {
                this@GalvoVioActivity.onBackPressed()
            }
            setHomeButton {
                // The home button navigates to the home destination through the service locator,
                // not through this activity's back stack.
                ServiceLocator.getPiService()
                    .navigate(RouteFactory.create(Destination.HOME))
            }
        }
    }

    private fun updateFooterOdds(shouldDisplay: Boolean) {
        // The odds text appears only when nothing is loading and the calculated odds differ from
        // BigDecimal.ZERO. Otherwise the loading text is shown.
        val text = if (viewModel.calcOdds() != BigDecimal.ZERO && shouldDisplay) {
            viewModel.calcOdds().toString()
        } else {
            getString(R.string.mm_odds_loading)
        }
        binding.galvoVioFooter.setOddsText(text)
    }

    /**
     * All message dialogs here share one fragment tag and are added through addFragmentOnce.
     */
    private fun showErrorDialog() {
        val dialog = MessageDialog()
        val bundle = Bundle()
        bundle.putString("message_title", getString(R.string.common_functions__error))
        bundle.putString(
            "message_desc",
            getString(R.string.multi_maker__something_went_wrong_please_try_again_later),
        )
        bundle.putString(
            "message_button_text",
            getString(R.string.common_functions__retry),
        )
        dialog.arguments = bundle
        dialog.addFragmentOnce(supportFragmentManager, "GalvoVioMessageDlg")
    }

    private fun showDisabledDialog() {
        val dialog = MessageDialog()
        val bundle = Bundle()
        bundle.putString("message_desc", getString(R.string.multi_maker__multi_maker_disabled))
        bundle.putString(
            "message_button_text",
            getString(R.string.common_functions__ok),
        )
        dialog.arguments = bundle
        // The activity finishes only when the dialog reports the "action_close_page" action.
        dialog.setListener {
            if (it == "action_close_page") {
                finish()
            }
        }
        dialog.addFragmentOnce(supportFragmentManager, "GalvoVioMessageDlg")
    }

    private fun showNoSelectionsDialog() {
        val dialog = MessageDialog()
        val bundle = Bundle()
        bundle.putString("message_title", getString(R.string.multi_maker__no_selections_found))
        bundle.putString("message_desc", getString(R.string.multi_maker__please_change_the_condition_of_filters))
        bundle.putString("message_button_text", getString(R.string.common_functions__ok))
        dialog.arguments = bundle
        dialog.addFragmentOnce(supportFragmentManager, "GalvoVioMessageDlg")
    }

    private fun showOutOfRangeDialog(odds: Float) {
        val dialog = MessageDialog()
        val bundle = Bundle()
        bundle.putString("message_title", getString(R.string.common_functions__notice))
        // The odds are cut to an integer for display, so 2.9 appears as "2".
        bundle.putString("message_desc", getString(R.string.multi_maker__total_odds_are_outside_range, odds.toInt().toString()))
        bundle.putString("message_button_text", getString(R.string.common_functions__ok))
        dialog.arguments = bundle
        dialog.addFragmentOnce(supportFragmentManager, "GalvoVioMessageDlg")
    }

    private fun updateUi(state: GalvoVioState, updateCount: Int) {
        // Content is shown only when no placeholder rows are pending. Each view gets this flag
        // together with the items and the update count.
        val shouldDisplay = state.shimmerCount == 0

        binding.galvoVioHeader.updateVisibility(shouldDisplay, state.items, updateCount)
        binding.filterTabs.updateTabsEnabled(shouldDisplay, updateCount)
        binding.galvoVioFooter.updateFooter(shouldDisplay, state.items, updateCount, viewModel.getSelectionStore())
        binding.totalOddsRangeView.updateVisibility(shouldDisplay, state.items, updateCount)
        binding.selectOddsRangeView.updateVisibility(shouldDisplay, state.items, updateCount)

        updateFooterOdds(shouldDisplay)
    }
}
