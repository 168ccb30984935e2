/*
 * Drives the live section of the prematch screen. It keeps the latest loading Result and uses it
 * to choose which child views show under the toggle container, to fill the market titles and
 * specifier spinner, and to pass events to the recycler. Callers push loaded data through
 * renderState and live updates through onSocketMessage. User actions on the toggles, market tabs,
 * events list and loading view go to the MarketRuleListener. Specifier state lives in a
 * UniversalSpecifierHandler: applyMarketFilter fills it, and the spinner later reads its titles
 * and selected index, so filtering must run before bindMarketTitles.
 */
package app.prematch.live

import android.content.Context
import android.graphics.Color
import android.view.View
import app.binding.SpecifierTitleBinding
import app.britera.MarketRuleSpinnerAdapter
import app.elmelio.listener.MarketRuleListener
import app.elmelio.listener.ValueListener
import app.elmelio.listener.VisibilityListener
import app.specifier.UniversalSpecifierHandler
import util.ToastUtils
import com.dorrimex.android.common.util.Result
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.data.BelvaDorSpotEnum
import com.elnetia.plugin.elmelio.data.SocketEventMessage
import com.elnetia.plugin.elmelio.data.SocketMarketMessage
import com.elnetia.plugin.elmelio.prematch.data.LiveSectionData
import com.elnetia.plugin.elmelio.prematch.widget.LiveEventsRecyclerView
import com.elnetia.plugin.elmelio.prematch.widget.LiveTogglesContainer
import com.elnetia.plugin.elmelio.prematch.widget.MarketsTabs
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import com.elnetia.plugin.elmelio.widget.LoadingView

/**
 * Controller for the live section of the prematch screen.
 * Binds the live toggles, market tabs, specifier titles and events list, and handles live socket messages.
 */
class LiveSectionController(
    context: Context,
    liveBettingContainer: LiveTogglesContainer,
    liveMarketTabs: MarketsTabs,
    liveMarketTitle: SpecifierTitleBinding,
    liveRecycler: LiveEventsRecyclerView,
    liveLoading: LoadingView,
    private val listener: MarketRuleListener
) {

    private val togglesContainer = liveBettingContainer
    private val marketTabs = liveMarketTabs
    private val titleBinding = liveMarketTitle
    private val eventsRecycler = liveRecycler
    private val loadingView = liveLoading

    /**
     * Starts as Loading. Both updateLayoutVisibility and the market-tab callback read it, and
     * renderState assigns it before doing anything else, so those readers see the new state.
     */
    private var sectionState: Result<LiveSectionData> = Result.Loading

    private val liveDataSource = UniversalSpecifierHandler(context, "prematch/live")
    private val specifierAdapterLazy: MarketRuleSpinnerAdapter by lazy {
        MarketRuleSpinnerAdapter(titleBinding.specifierSpinner, arrayListOf(), null, true)
    }

    init {
        // Reading the lazy property here creates the adapter during construction with an empty
        // list. Its items and rule are filled in later for each rule by bindMarketTitles.
        titleBinding.specifierSpinner.adapter = specifierAdapterLazy
        togglesContainer.setToggleContainerListener(object : VisibilityListener {
            override fun onShow() {
                // Visibility is recomputed before the listener is told about the opening, so the
                // child views already match the current state.
                updateLayoutVisibility()
                listener.onOpen()
            }

            override fun onHide() {
                listener.onDismiss()
            }
        })

        // Specifiers are collected again only once the data has loaded. The titles, the recycler's
        // market and the listener are still updated while the state is Loading or Failure.
        marketTabs.setMarketSelected { rule ->
            val data = (sectionState as? Result.Success<LiveSectionData>)?.let { result ->
                result.data.tournaments.flatMap { it.events }
            }
            if (data != null) {
                applyMarketFilter(rule, data, reloadSpecifier = true)
            }
            bindMarketTitles(rule)
            eventsRecycler.selectMarket(rule)
            listener.onRuleSelected(rule)
        }

        eventsRecycler.setTournamentsListener(object : ValueListener {
            override fun onPositionChanged(position: Int) {
                togglesContainer.updatePosition(position)
            }

            override fun onValueChanged(eventId: String) {
                listener.onCodeChanged(eventId)
            }

            override fun onLabelChanged(eventId: String) {
                listener.onNameChanged(eventId)
            }

            // The recycler calls back here to get the currently selected specifier label for a
            // market id.
            override fun resolveLabel(marketId: String): String? {
                return getMarketLabel(marketId)
            }
        })

        loadingView.setOnClickListener {
            listener.onConfirm()
        }
        loadingView.errorView.title.setTextColor(Color.WHITE)
    }

    private fun bindMarketTitles(rule: RegularMarketRule) {
        val binding = titleBinding
        val titles = listOf(binding.title1, binding.title2, binding.title3, binding.title4)
        val ruleTitles = rule.titles

        // Always walks the four title views. For example, a rule with two titles sets and shows
        // title1 and title2 and hides title3 and title4 without changing their text. Any rule
        // titles past the fourth are never shown.
        titles.indices.forEach { index ->
            if (index < ruleTitles.size) {
                titles[index].setText(ruleTitles[index])
            }
            titles[index].setVisibility(if (index in ruleTitles.indices) View.VISIBLE else View.GONE)
        }

        if (rule.hasSpecifiers()) {
            binding.specifierSpinner.visible()
            // The old listener is removed before the items and selection change, so the previous
            // rule's callback does not report those changes.
            binding.specifierSpinner.onItemSelectedListener = null
            specifierAdapterLazy.marketRule = rule
            specifierAdapterLazy.clear()
            specifierAdapterLazy.addAll(getSpecifierTitles())
            binding.specifierSpinner.setSelection(getMarketIndex(rule.id))
            // A picked position goes to the handler together with this rule's id. The handler
            // calls back with the chosen specifier, which is then passed to the recycler.
            binding.specifierSpinner.setOnItemSelectedListener { _, _, position, _ ->
                updateSpecifier(position, rule.id) { selection ->
                    eventsRecycler.setSpecifier(rule.id, selection)
                }
            }
        } else {
            binding.specifierSpinner.gone()
        }
    }

    private fun updateLayoutVisibility() {
        // When the container is collapsed, every child view is hidden whatever the state is.
        if (!togglesContainer.isExpanded()) {
            marketTabs.gone()
            titleBinding.root.gone()
            eventsRecycler.gone()
            loadingView.hide()
        } else {
            // Each state shows exactly one group: the loading indicator, the error view, or the
            // tabs, titles and list.
            if (sectionState == Result.Loading) {
                loadingView.showLoading()
                marketTabs.gone()
                titleBinding.root.gone()
                eventsRecycler.gone()
            } else if (sectionState is Result.Failure) {
                loadingView.showError()
                marketTabs.gone()
                titleBinding.root.gone()
                eventsRecycler.gone()
            } else if (sectionState is Result.Success) {
                loadingView.hide()
                marketTabs.visible()
                titleBinding.root.visible()
                eventsRecycler.visible()
            }
        }
    }

    fun applyMarketFilter(rule: RegularMarketRule?, data: List<*>, reloadSpecifier: Boolean) {
        liveDataSource.collectSpecifiers(rule, data, reloadSpecifier)
    }

    fun getMarketLabel(marketId: String): String? {
        return liveDataSource.getSelectedSpecifier(marketId)
    }

    fun getMarketIndex(marketId: String): Int {
        return liveDataSource.getSpecifierIndex(marketId)
    }

    fun getSpecifierTitles(): List<String> {
        return liveDataSource.getTranslatedSpecifiers()
    }

    /**
     * Renders new live section data state into UI layouts, resolving Loading/Failure/Success blocks.
     */
    fun renderState(
        state: Result<LiveSectionData>,
        isRefresh: Boolean,
        hideRefreshLoading: () -> Unit
    ) {
        sectionState = state
        if (state == Result.Loading) {
            // A refresh keeps the current content on screen. The loading layout appears only on a
            // first load, and only while the toggle container is visible.
            if (!isRefresh && togglesContainer.visibility == View.VISIBLE) {
                updateLayoutVisibility()
            }
        } else if (state is Result.Failure) {
            if (isRefresh) {
                hideRefreshLoading.invoke()
                ToastUtils.showToast(com.elnetia.android.gp.R.string.common_feedback__loading_failed_please_try_again_later, 0)
            }
            // On failure the toggle container is made visible, so an expanded section can show the
            // error view. The user can then tap it, which reaches listener.onConfirm.
            togglesContainer.visible()
            updateLayoutVisibility()
        } else if (state is Result.Success<LiveSectionData>) {
            if (isRefresh) {
                hideRefreshLoading.invoke()
            }

            val data = state.data
            togglesContainer.setLiveCounts(data.liveBettingCount, data.allLiveCount)

            // With no market selected, only the live counts are updated. The list, titles and
            // visibility stay as they were, including any loading view that is showing.
            val currentRule = marketTabs.getSelectedMarket() ?: return
            listener.onRuleSelected(currentRule)

            val tournaments = data.tournaments
            val events = tournaments.flatMap { it.events }
            // Specifiers must be collected before bindMarketTitles, because that method fills the
            // spinner from the handler's titles and index.
            applyMarketFilter(currentRule, events, reloadSpecifier = true)
            bindMarketTitles(currentRule)
            eventsRecycler.setData(
                data.sport,
                currentRule,
                data.tournaments,
                data.boostResult,
                isRefresh
            )
            updateLayoutVisibility()
        }
    }

    /**
     * Dispatches SocketMarketMessage, SocketEventMessage, or Int live count updates.
     */
    fun onSocketMessage(message: Any) {
        // A message of any other type is ignored.
        when (message) {
            is SocketMarketMessage -> eventsRecycler.updateMarket(message)
            is SocketEventMessage -> eventsRecycler.updateEvent(message)
            is Int -> togglesContainer.updateLiveCount(message)
        }
    }

    /**
     * Passes the selected specifier index for [marketId] to the specifier handler.
     */
    fun updateSpecifier(index: Int, marketId: String, updateAndNotify: (String) -> Unit) {
        // The handler decides which specifier the index maps to and calls updateAndNotify with it.
        liveDataSource.selectSpecifierIndex(index, marketId, updateAndNotify)
    }

    fun onSportSelected(sportId: String) {
        // Reloading the tabs for a sport changes what getSelectedMarket returns on the next
        // renderState.
        marketTabs.loadMarkets(BelvaDorSpotEnum.MAIN_PAGE_LIVE_EVENTS, sportId)
    }
}
