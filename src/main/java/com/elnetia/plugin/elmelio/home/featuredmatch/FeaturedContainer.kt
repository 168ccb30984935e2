/*
 * Shows featured matches as a looping ViewPager2 carousel with a matching horizontal tab strip,
 * and hides itself when there is nothing to show. showFeaturedData fills both adapters. After
 * that, socket messages merged by collectSocketMessages update matches in place, remove ended
 * events or pick a new featured market, and then rebind the affected pages. Looping works by
 * treating the first and last pages as copies: a page-change callback jumps from them to the real
 * page without animation. Tab clicks and settled pages keep the selected tab and the current page
 * in step through pendingPosition. setScope must be called before collectSocketMessages, and
 * before info popups can appear.
 */
package com.elnetia.plugin.elmelio.home.featuredmatch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.specifier.BoostCalculator
import collection.CollectionData
import collection.DataCollectionListener
import com.dorrimex.android.common.util.Result
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.data.BoostInfo
import com.elnetia.plugin.elmelio.data.FeaturedDisplayData
import com.elnetia.plugin.elmelio.data.FeaturedMatch
import com.elnetia.plugin.elmelio.data.FeaturedTab
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.data.SocketEventMessage
import com.elnetia.plugin.elmelio.data.SocketMarketMessage
import app.binding.FeaturedContainerBinding
import app.featured.FeaturedMatchAdapter
import app.featured.FeaturedMatchClickListener
import app.featured.FeaturedTabAdapter
import app.featured.FeaturedTabListener
import app.featured.splitMarketDescription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import app.gift.bizname.FavouriteState

class FeaturedContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setScope and again after release; socket collection and info popups silently do
     * nothing while it is null.
     */
    private var scope: CoroutineScope? = null
    private var dataCollectionListener: DataCollectionListener? = null
    private val binding = FeaturedContainerBinding.inflateInto(LayoutInflater.from(context), this)
    /**
     * Getters re-read the adapter on each access, so they return null once release has detached
     * the pager adapter.
     */
    private val matchAdapter get() = binding.pager.adapter as? FeaturedMatchAdapter
    private val tabAdapter get() = binding.tabs.adapter as? FeaturedTabAdapter

    /**
     * Start paddings are resolved only on first use by setPagerPadding; the end padding is read
     * eagerly at construction.
     */
    private val paddingStartLazy = lazy { resources.getDimensionPixelSize(R.dimen.featured_match_padding_start) }
    private val paddingStartSmallLazy = lazy { resources.getDimensionPixelSize(R.dimen.featured_match_padding_start_small)
    }
    private val paddingEnd = resources.getDimensionPixelSize(R.dimen.featured_match_padding_end)

    /**
     * -1 means no tab-driven scroll is in progress; otherwise it holds the page a tab click is
     * scrolling to, so pages passed on the way do not reselect tabs.
     */
    private var pendingPosition = -1
    /**
     * Kept from the last successful showFeaturedData and used only when event messages recompute
     * boost flags.
     */
    private var boostInfo: BoostInfo? = null

    init {
        setupAdapters()
    }

    private fun submitMatches(matches: List<FeaturedMatch>) {
        // The callback runs after the diff is committed, so the jump targets the new list; with
        // wrapping copies at both ends, index 1 is the first real match.
        matchAdapter?.submitList(matches) {
            if (matches.size > 1) {
                binding.pager.setCurrentItem(1, false)
                selectTabById(matches[1].id)
            }
        }
    }

    private fun selectTabById(id: String) {
        val adapter = tabAdapter ?: return
        // Exactly the tabs whose id equals id become selected; an unknown id deselects every tab
        // and skips the scroll below.
        val selectedTabs = adapter.currentList.map { it.copy(isSelected = it.id == id) }
        adapter.submitList(selectedTabs) {
            val pos = adapter.currentList.indexOfFirst { it.id == id }.takeIf { it != -1 } ?: return@submitList
            val tabView = binding.tabs.layoutManager as? LinearLayoutManager
            // The offset is measured from the strip's start edge, so the selected tab's start
            // lands at the horizontal middle.
            tabView?.scrollToPositionWithOffset(pos, binding.tabs.width / 2)
        }
    }

    private fun submitTabs(tabs: List<FeaturedTab>) {
        tabAdapter?.submitList(tabs)
    }

    // region internal logic
    private fun setPagerPadding(hasMultiple: Boolean) {
        (binding.pager.getChildAt(0) as? RecyclerView)?.apply {
            // ViewPager2's first child is its internal RecyclerView; start and end padding let
            // neighbouring pages peek in when there is more than one match.
            setPadding(
                if (hasMultiple) paddingStartLazy.value else paddingStartSmallLazy.value,
                0,
                if (hasMultiple) paddingEnd else 0,
                0
            )
            // Lets pages draw into the padding instead of being clipped at it.
            clipToPadding = false
            // Stops notifyItemChanged from socket updates from animating the pages.
            itemAnimator = null
        }
    }

    private fun updateTabsForMatches(matches: List<FeaturedMatch>) {
        val adapter = tabAdapter ?: return
        val ids = matches.map { it.id }
        // Keeps only tabs that still have a match, and selects the first one if none is selected;
        // for example tabs A, B(selected), C with B removed become A(selected), C.
        val updatedTabs = adapter.currentList.filter { it.id in ids }
            .let { tabs ->
                if (tabs.none { it.isSelected }) {
                    tabs.mapIndexed { index, tab ->
                        tab.copy(isSelected = index == 0)
                    }
                } else {
                    tabs
                }
            }
        adapter.submitList(updatedTabs)
    }

    private fun findMatchIndex(id: String): Int {
        // Index 0 is skipped because, with wrapping, it holds a copy of the last match; for ids
        // C,A,B,C,A, id C gives 3 and id A gives 1. An id that is not found gives 0.
        return matchAdapter?.currentList?.mapIndexedNotNull { index, match ->
            if (match.id == id) index else null
        }?.filterNot { it == 0 }?.firstOrNull() ?: 0
    }

    private fun handleEventMessage(message: SocketEventMessage) {
        val matchAdapter = matchAdapter ?: return
        // Status 3 removes the message's event from the carousel; any other status updates the
        // event in place.
        if (message.eventStatus == 3) {
            val tabAdapter = tabAdapter ?: return
            val displayMatches = matchAdapter.currentList.let {
                // Strips the two wrapping copies before filtering: for C,A,B,C,A with B's event
                // removed, this gives A,C, which the else branch rewraps as C,A,C,A.
                if (it.size > 1) it.drop(1).dropLast(1) else it
            }.filterNot { it.event.eventId == message.eventId }

            when {
                displayMatches.isEmpty() -> {
                    // no matches left, hide
                    tabAdapter.submitList(null)
                    matchAdapter.submitList(null)
                    gone()
                }

                displayMatches.size == 1 -> {
                    updateTabsForMatches(displayMatches)
                    matchAdapter.submitList(displayMatches)
                    // With one match no wrapping copies are added, and padding is reduced so the
                    // single page fills the width.
                    setPagerPadding(false)
                }

                else -> {
                    updateTabsForMatches(displayMatches)
                    // wrap with copies of the last and first match so paging can loop
                    val matches = displayMatches.toMutableList()
                    val first = matches.first()
                    val last = matches.last()
                    matches.add(first)
                    matches.add(0, last)
                    matchAdapter.submitList(matches)
                }
            }
        } else {
            // Computed once per message rather than per matching page.
            val boostResult = boostInfo?.let { BoostCalculator.calculate(it) }
            // A wrapping copy has the same eventId as its real match, so both positions are
            // updated and rebound.
            matchAdapter.currentList.mapIndexedNotNull { index, match ->
                if (match.event.eventId == message.eventId) index else null
            }.forEach {
                val featuredMatch = matchAdapter.currentList[it]
                featuredMatch.event.update(message.jsonObject)
                boostResult?.let { result ->
                    featuredMatch.showBoost =
                        BoostCalculator.isBoosted(featuredMatch.event, result)
                }
                // Matches are changed in place, which list diffing would not detect, so a rebind
                // has to be requested explicitly.
                matchAdapter.notifyItemChanged(it)
            }
        }
    }

    private fun handleMarketMessage(message: SocketMarketMessage) {
        matchAdapter?.let { adapter ->
            adapter.currentList.mapIndexedNotNull { index, featuredMatch ->
                if (featuredMatch.event.eventId == message.eventId && featuredMatch.market.id == message.marketId) index else null
            }.forEach {
                val featuredMatch = adapter.currentList[it]
                // For any specifier other than "~", the addressed market is updated within the
                // event and the featured market is picked again; with "~", the current featured
                // market is updated directly.
                if (message.marketSpecifier != "~") {
                    val market =
                        featuredMatch.event.markets.firstOrNull { market -> market.specifier == message.marketSpecifier }
                    market?.update(message.jsonArray)
                    featuredMatch.market =
                        featuredMatch.event.markets.firstOrNull { market -> market.favourite == FavouriteState.FAVOURITE.value && (market.status == 0 || market.status == 1) && market.outcomes.isNotEmpty() }
                            ?: featuredMatch.event.markets.firstOrNull { market -> (market.status == 0 || market.status == 1) && market.outcomes.isNotEmpty() }
                                    ?: featuredMatch.event.markets.firstOrNull() ?: Market()

                    // Refresh featured market description after update
                    val pair = splitMarketDescription(
                        featuredMatch.market.desc,
                        featuredMatch.market.specifier
                    )
                    // The description split is recomputed because the featured market may now be a
                    // different one.
                    featuredMatch.marketDescMain = pair.first
                    featuredMatch.marketDescSub = pair.second
                } else {
                    featuredMatch.market.update(message.jsonArray)
                }
                adapter.notifyItemChanged(it)
            }
        }
    }

    fun collectSocketMessages(eventMessageFlow: Flow<SocketEventMessage>, marketMessageFlow: Flow<SocketMarketMessage>) {
        // Each call starts another collection in the lifecycle scope, which ends when that scope
        // is cancelled.
        scope?.let { coroutineScope ->
            merge(eventMessageFlow, marketMessageFlow)
                .onEach { message ->
                    when (message) {
                        is SocketEventMessage -> handleEventMessage(message)
                        is SocketMarketMessage -> handleMarketMessage(message)
                        else -> {Unit}
                    }
                }
                .launchIn(coroutineScope)
        }
    }
    // endregion internal logic

    // region public api
    fun showFeaturedData(res: Result<FeaturedDisplayData>) {
        when {
            res is Result.Success && res.data.showFeatured -> {

                // Clears any in-flight tab target so stale state from earlier data cannot block
                // tab syncing.
                pendingPosition = -1
                submitTabs(res.data.featuredTabs)
                submitMatches(res.data.featuredMatches)
                setPagerPadding(res.data.featuredMatches.size > 1)
                boostInfo = res.data.boostInfo
                visible()
            }

            else -> {
                // Covers both a failed result and a success with showFeatured false.
                gone()
            }
        }
    }

    fun setDataCollectionListener(listener: DataCollectionListener) {
        dataCollectionListener = listener
    }

    fun setScope(owner: LifecycleOwner) {
        scope = owner.lifecycleScope
    }

    fun release() {
        binding.pager.adapter = null
        scope = null
    }
    // endregion public api

    // region initial
    private fun setupAdapters() {
        with(binding.tabs) {
            itemAnimator = null
            adapter = FeaturedTabAdapter().apply {
                setTabListener(object : FeaturedTabListener {
                    override fun onTabClick(id: String) {
                        selectTabById(id)
                        val target = findMatchIndex(id)
                        // Clicking the tab of the current page leaves pendingPosition at -1,
                        // because no scroll will follow.
                        pendingPosition = if (target == binding.pager.currentItem) -1 else target
                        binding.pager.setCurrentItem(target, true)
                    }
                })
            }
        }

        with(binding.pager) {
            // Keeps one page on each side laid out, so peeking neighbours are bound.
            offscreenPageLimit = 1
            adapter = FeaturedMatchAdapter().apply {
                setClickListener(object : FeaturedMatchClickListener {
                    override fun onInfoClick(desc: String, showPopUp: (String, CoroutineScope) -> Unit) {
                        // The popup is shown only while a scope is set.
                        scope?.let { showPopUp(desc, it) }
                    }
                })

                setMatchListener(object : DataCollectionListener {
                    override fun onDataCollected(data: CollectionData) {
                        // The outer listener is read when data arrives, so it can be set or
                        // replaced after construction.
                        dataCollectionListener?.onDataCollected(data)
                    }
                })
            }

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // A zero pixel offset means the pager is resting exactly on a page, so the
                    // checks below run only when a page has settled.
                    if (positionOffsetPixels != 0) {
                        return
                    }
                    val itemCount = adapter?.itemCount ?: return
                    when (position) {
                        0 -> {
                            // Landing on a wrapping copy jumps without animation to the real page
                            // it copies; with 5 items, position 0 goes to 3 and position 4 goes to
                            // 1.
                            binding.pager.setCurrentItem(itemCount - 2, false)
                        }

                        itemCount - 1 -> {
                            binding.pager.setCurrentItem(1, false)
                        }

                        else -> {
                            // During a tab-driven smooth scroll, intermediate settled pages are
                            // ignored until the target is reached.
                            if (pendingPosition == -1 || position == pendingPosition) {
                                pendingPosition = -1
                                val currentMatchId = matchAdapter?.currentList?.get(position)?.id ?: return
                                val previousTabId = tabAdapter?.currentList?.firstOrNull { it.isSelected }?.id ?: return
                                // Skips resubmitting the tab list when the selected tab already
                                // matches the page.
                                if (currentMatchId == previousTabId) {
                                    return
                                }
                                selectTabById(currentMatchId)
                            }
                        }
                    }
                }
            })
        }
    }
    // endregion initial
}
