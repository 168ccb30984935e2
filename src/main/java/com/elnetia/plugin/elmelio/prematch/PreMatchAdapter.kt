/*
 * Drives a RecyclerView list adapter for a pre-match sports listing that shows tournament titles,
 * two kinds of event rows, sticky market title headers and a load-more row, each chosen by an
 * integer view type. Every list submitted passes through insertMarketTitles, which puts a type-4
 * market title row ahead of each event flagged showTitle and passes the last such event's market
 * rule to the specifier cache. The cache gives market titles, ids and indices to the view holders
 * through callback objects built in onCreateViewHolder. Per-event specifier choices are kept in
 * two companion-object maps shared by every adapter instance. Changing the market or specifier
 * mutates current items in place, notifies the affected rows and then calls listener.onRetry.
 */
package com.elnetia.plugin.elmelio.prematch

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.jalvedor.BetSelection2
import app.binding.SportEventItemBinding
import app.binding.SportEventMarketTitleBinding
import app.binding.SportsEventTitleBarBinding as SportsEventTitleBinding
import app.binding.SprLivePreMatchItemBinding
import app.binding.SprPreMatchLoadMoreItemBinding
import app.prematch.PreMatchMarketUtils
import app.prematch.ui.LoadMoreViewHolder
import app.prematch.ui.PreMatchEventViewHolder
import app.prematch.ui.PreMatchMarketTitleViewHolder
import app.prematch.ui.PreMatchSportViewHolder
import app.prematch.ui.TournamentTitleViewHolder
import app.elmelio.listener.EventActionListener
import app.elmelio.listener.EventPageListener
import app.elmelio.listener.SearchListener
import app.elmelio.listener.SelectionStore
import app.elmelio.listener.TextChangeListener
import app.specifier.UniversalSpecifierHandler
import app.ui.recycler.FloatingHeaderController
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.prematch.data.LiveEventDataInPreMatch
import com.elnetia.plugin.elmelio.prematch.data.PreMatchEventData
import com.elnetia.plugin.elmelio.prematch.data.PreMatchLoadMoreData
import com.elnetia.plugin.elmelio.prematch.data.PreMatchMarketTitleData
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSectionData
import com.elnetia.plugin.elmelio.prematch.data.TournamentTitleData
import com.elnetia.plugin.elmelio.type.RegularMarketRule

class PreMatchAdapter(
        context: Context,
        private val listener: EventPageListener
) : ListAdapter<PreMatchSectionData, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<PreMatchSectionData>() {
            /**
             * Only viewType is compared here, so DiffUtil pairs any two rows of the same type and
             * then relies on areContentsTheSame to decide whether the paired row must be rebound.
             */
            override fun areItemsTheSame(
                    oldItem: PreMatchSectionData,
                    newItem: PreMatchSectionData
            ): Boolean {
                return oldItem.viewType == newItem.viewType
            }

            override fun areContentsTheSame(
                    oldItem: PreMatchSectionData,
                    newItem: PreMatchSectionData
            ): Boolean {
                // Equality is checked only when both rows are the same known subclass; any mixed
                // or unlisted pair returns false, so the row is always treated as changed.
                return when {
                    oldItem is TournamentTitleData && newItem is TournamentTitleData -> oldItem == newItem
                    oldItem is LiveEventDataInPreMatch && newItem is LiveEventDataInPreMatch -> {
                        oldItem == newItem
                    }
                    oldItem is PreMatchEventData && newItem is PreMatchEventData -> {
                        oldItem == newItem
                    }
                    oldItem is PreMatchLoadMoreData && newItem is PreMatchLoadMoreData -> {
                        oldItem == newItem
                    }
                    oldItem is PreMatchMarketTitleData && newItem is PreMatchMarketTitleData -> {
                        oldItem == newItem
                    }
                    else -> false
                }
            }
        }
), FloatingHeaderController.PositionPredicate {

    companion object {
        /**
         * Maps an event id to the text chosen in a type-1 row. Both maps live in the companion
         * object, so they outlive a single adapter and keep their entries until clearSpecifiers is
         * called.
         */
        val marketSpecifiers: MutableMap<String, String> = mutableMapOf()
        /**
         * Maps an event id to the specifier chosen for a type-2 row, or to one stored by
         * storeSpecifier after a market title change.
         */
        val eventSpecifiers: MutableMap<String, String> = mutableMapOf()
    }

    // Inserts a market title row before every event that asks for one
    private fun insertMarketTitles(list: List<PreMatchSectionData>?): List<PreMatchSectionData> {
        // A null or empty input returns early, so applyMarketRule is not called in that case.
        if (list.isNullOrEmpty()) return emptyList()
        // Ends up holding the market of the last titled event, or null if no event asked for a
        // title.
        var selected: RegularMarketRule? = null
        val results = mutableListOf<PreMatchSectionData>()
        list.forEach { data ->
            if (data is LiveEventDataInPreMatch && data.showTitle) {
                selected = data.selectedMarket
                // The title row carries the event's estimated start time and market, using view
                // type 4 so it becomes a sticky header.
                results += PreMatchMarketTitleData(
                        4,
                        data.event.estimateStartTime,
                        data.selectedMarket
                )
            } else if (data is PreMatchEventData && data.showTitle) {
                selected = data.selectedMarket
                results += PreMatchMarketTitleData(
                        4,
                        data.event.estimateStartTime,
                        data.selectedMarket
                )
            }
            // Every input item is kept after any title inserted for it; for example [tournament,
            // event(showTitle), event] becomes [tournament, title, event, event].
            results += data
        }
        // The list passed on is the input without the inserted title rows.
        applyMarketRule(selected, list, false)
        return results
    }

    private val cache = UniversalSpecifierHandler(context, "prematch")

    fun applyMarketRule(
        rule: RegularMarketRule?,
        data: List<*>,
        filter: Boolean
    ) {
        cache.collectSpecifiers(rule, data, filter)
    }

    fun getMarketTitle(marketId: String): String {
        // A null specifier from the cache becomes an empty title.
        return cache.getSelectedSpecifier(marketId).orEmpty()
    }

    fun getMarketIndex(marketId: String): Int {
        return cache.getSpecifierIndex(marketId)
    }

    fun getMarketIds(): List<String> {
        return cache.specifiers
    }

    fun updateMarketSpecifier(index: Int, marketId: String, updateAndNotify: (String?) -> Unit) {
        cache.selectSpecifierIndex(index, marketId, updateAndNotify)
    }

    // Changes the rule in place instead of submitting a new list: the rule goes to the cache,
    // every event and title item in currentList gets the new selectedMarket, and then each row is
    // notified.
    fun updateSelectedMarket(market: RegularMarketRule) {
        val list = currentList
        applyMarketRule(market, list, false)
        for (i in list.indices) {
            val element = list[i]
            when (element) {
                is LiveEventDataInPreMatch -> {
                    element.selectedMarket = market
                }
                is PreMatchEventData -> {
                    element.selectedMarket = market
                }
                is PreMatchMarketTitleData -> {
                    element.selectedMarket = market
                }
            }
            // The position is passed as a non-empty payload, so the payload overload of
            // onBindViewHolder runs a partial refresh rather than a full bind.
            notifyItemChanged(i, i)
        }
        listener.onRetry()
    }

    fun storeSpecifier(eventId: String, markets: List<Market>, marketId: String, specifier: String) {
        // A specifier is kept for the event only if it appears among that market's sorted
        // specifiers for the given markets; otherwise any earlier entry for the event is removed.
        if (PreMatchMarketUtils.getSortedSpecifiers(markets, marketId)
                        .contains(specifier)
        ) {
            eventSpecifiers[eventId] = specifier
        } else {
            eventSpecifiers.remove(eventId)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions outside the list give -1, which matches no branch in the other switches of
        // this class.
        return if (position in 0 until itemCount)
            getItem(position).viewType
        else
            -1
    }

    override fun shouldStick(position: Int): Boolean {
        // Only market title rows report true, so they alone float as headers.
        return getItemViewType(position) == 4
    }

    /**
     * Binds data to [RecyclerView.ViewHolder]
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position) ?: return
        // A holder of the wrong class makes the safe cast null, and the row is then left unbound.
        // Any type other than 0, 1, 2 or 4 binds as a load-more row.
        when (data.viewType) {
            0 ->
                (holder as? TournamentTitleViewHolder)?.bind(data, position != 0)
            1 ->
                (holder as? PreMatchSportViewHolder)?.bind(data, position)
            2 ->
                (holder as? PreMatchEventViewHolder)?.bind(data, position)
            4 ->
                (holder as? PreMatchMarketTitleViewHolder)?.bind(data)
            else ->
                (holder as? LoadMoreViewHolder)?.bind(data)
        }
    }

    /**
     * Returns the appropriate [RecyclerView.ViewHolder] corresponding to the view type
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        // The view types match the switch in onBindViewHolder. Each holder gets an anonymous
        // callback that routes its events either to the page listener or to this adapter's
        // specifier state.
        return when (viewType) {
            0 -> TournamentTitleViewHolder(
                    SportsEventTitleBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    ),
                    object : TextChangeListener {
                        override fun onToggle(tournamentId: String, checked: Boolean) {
                            listener.onToggle(tournamentId, checked)
                        }

                        override fun onTextChanged(tournamentId: String) {
                            listener.onSearch(tournamentId)
                        }
                    }
            )
            1 -> PreMatchSportViewHolder(
                    SprLivePreMatchItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    ),
                    object : SearchListener {
                        override fun transform(marketId: String): String {
                            return getMarketTitle(marketId)
                        }

                        override fun onQueryChanged(eventId: String) {
                            listener.onSelect(eventId)
                        }

                        override fun onItemSelected(eventId: String, text: String, index: Int) {
                            // Records the chosen text for the event, then rebinds that row in full
                            // because no payload is given.
                            marketSpecifiers[eventId] = text
                            notifyItemChanged(index)
                        }
                    }
            )
            2 -> PreMatchEventViewHolder(
                    SportEventItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    ),
                    object : EventActionListener {
                        override fun resolveName(marketId: String): String {
                            return getMarketTitle(marketId)
                        }

                        override fun onEventChanged(event: Event) {
                            listener.onEventSelected(event)
                        }

                        override fun onRowSelected(eventId: String, specifier: String, index: Int) {
                            // Stores the chosen specifier for the event and fully rebinds that
                            // row.
                            eventSpecifiers[eventId] = specifier
                            notifyItemChanged(index)
                        }

                        override fun onFilterApplied(form: BetSelection2, isOnDemand: Boolean) {
                            listener.onFilterApplied(form, isOnDemand)
                        }
                    }
            )
            4 -> PreMatchMarketTitleViewHolder(
                    SportEventMarketTitleBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    ),
                    object : SelectionStore {
                        override fun getItems() = getMarketIds()

                        override fun indexOf(marketId: String) = getMarketIndex(marketId)

                        override fun onItemRenamed(index: Int, marketId: String) {
                            // When the cache returns null, all per-event specifiers are dropped.
                            // Otherwise the result is offered to every event row, using its
                            // filtered markets when present and its full market list when not, and
                            // storeSpecifier keeps it only where that event's market offers it.
                            updateMarketSpecifier(index, marketId) { result ->
                                if (result == null) {
                                    eventSpecifiers.clear()
                                } else {
                                    for (element in currentList) {
                                        if (element is PreMatchEventData) {
                                            storeSpecifier(
                                                    eventId = element.event.eventId,
                                                    markets = element.filteredMarketList
                                                            ?: element.event.markets,
                                                    marketId = marketId,
                                                    specifier = result
                                            )
                                            // Skips the LiveEventDataInPreMatch check for a row
                                            // already handled as PreMatchEventData.
                                            continue
                                        }
                                        if (element is LiveEventDataInPreMatch) {
                                            storeSpecifier(
                                                    eventId = element.event.eventId,
                                                    markets = element.filteredMarketList
                                                            ?: element.event.markets,
                                                    marketId = marketId,
                                                    specifier = result
                                            )
                                        }
                                    }
                                }
                                // A full refresh is used because any event row's specifier may
                                // have changed.
                                notifyDataSetChanged()
                                listener.onRetry()
                            }
                        }
                    }
            )
            else -> LoadMoreViewHolder(
                    SprPreMatchLoadMoreItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    ),
                    {
                        listener.onLoadingChanged(it)
                    }
            )
        }
    }

    override fun submitList(list: List<PreMatchSectionData>?) {
        // Both submitList overloads pass through insertMarketTitles, so title rows are always
        // built from the showTitle flags of the submitted items.
        super.submitList(insertMarketTitles(list))
    }

    // Empties both shared maps, which affects every adapter instance that reads them.
    fun clearSpecifiers() {
        marketSpecifiers.clear()
        eventSpecifiers.clear()
    }

    override fun submitList(list: List<PreMatchSectionData>?, commitCallback: Runnable?) {
        super.submitList(insertMarketTitles(list), commitCallback)
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
    ) {
        // With no payload, super forwards to the two-argument onBindViewHolder for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // On the payload path only types 1, 2 and 4 get a partial refresh; other types get
            // nothing, which covers the tournament and load-more rows notified by
            // updateSelectedMarket.
            val data = getItem(position) ?: return
            when (data.viewType) {
                1 -> {
                    (holder as? PreMatchSportViewHolder)?.updateMarket(data, position)
                }
                2 -> {
                    (holder as? PreMatchEventViewHolder)?.refreshMarket(data, position)
                }
                4 -> {
                    (holder as? PreMatchMarketTitleViewHolder)?.refresh(data)
                }
            }
        }
    }
}
