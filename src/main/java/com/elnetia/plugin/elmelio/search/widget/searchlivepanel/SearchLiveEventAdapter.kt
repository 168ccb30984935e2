/*
 * Shows live search results as a RecyclerView list of events and keeps their odds current from
 * socket market messages. Every view holder reads the adapter's shared meta, whose sport and
 * market rules decide which messages are applied and which market each row works with. Each
 * incoming update finds or creates that market on the event, then rebinds the given row. Specifier
 * choices are handed to a UniversalSpecifierHandler, and a specifier picked in a row is stored on
 * its event before that row redraws.
 */
package com.elnetia.plugin.elmelio.search.widget.searchlivepanel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import java.util.WeakHashMap

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import timber.log.Timber

import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.data.SearchLiveEventMeta
import com.elnetia.plugin.elmelio.data.SocketMarketMessage
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import com.elnetia.plugin.elmelio.widget.OutcomeButton

import app.binding.SprLiveItemBinding
import app.britera.MarketUtils
import app.specifier.UniversalSpecifierHandler

import go.EventListener2
import go.TextInputListener


class SearchLiveEventAdapter(
    context: Context,
) : ListAdapter<Event, SearchLiveEventViewHolder>(EventDiffCallback()) {

    /**
     * Read only when a view holder is created, so it must be set before rows are first shown to
     * reach every holder.
     */
    private var listener: EventListener2? = null
    private val specifierHandler = UniversalSpecifierHandler(context, "search/live")

    /**
     * Created on first access and shared by all rows; while its sportRule or marketRule is null,
     * socket messages and specifier picks are ignored.
     */
    val meta: SearchLiveEventMeta by lazy {
        SearchLiveEventMeta()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchLiveEventViewHolder {
        val binding = SprLiveItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // One listener per holder; transform yields the handler's selected specifier for a market,
        // or "" when none is selected.
        val textInputListener = object : TextInputListener {
            override fun transform(marketId: String): String {
                return getSelectedSpecifier(marketId)
            }

            // pos must be a valid index in currentList, since getItem is called with it directly.
            override fun onResult(pos: Int, specifier: String) {
                val marketRule = meta.marketRule ?: return
                val event = getItem(pos)
                event.setSelectSpecifier(marketRule.marketId, specifier)
                // Without a payload this triggers a full bindView, not the bindSpecifier path.
                notifyItemChanged(pos)
            }

        }
        return SearchLiveEventViewHolder(binding, listener, textInputListener)
    }

    override fun onBindViewHolder(holder: SearchLiveEventViewHolder, position: Int) {
        holder.bindView(getItem(position), meta, position)
    }

    override fun onBindViewHolder(holder: SearchLiveEventViewHolder, position: Int, payloads: List<Any>) {
        // Empty payloads fall back to the full two-argument bind; any payload only rebinds the
        // specifier part.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.bindSpecifier(getItem(position), meta, position)
        }
    }

    override fun onViewRecycled(holder: SearchLiveEventViewHolder) {
        super.onViewRecycled(holder)
        // Called before the holder is reused, so flagged buttons from the previous event are
        // cleared first.
        holder.clearFlaggedButtons()
    }

    fun setListener(listener: EventListener2?) {
        this.listener = listener
    }

    /**
     * Applies a live market update to the matching event of the current list.
     */
    fun handleSocketMessage(msg: SocketMarketMessage, position: Int) {
        val sportRule = meta.sportRule ?: return
        val marketRule = meta.marketRule ?: return

        // Messages for another sport are dropped before any lookup.
        if (!msg.isSameSport(sportRule.id)) {
            return
        }

        if (marketRule.marketId == msg.marketId) {
            // Only the first event with that eventId is updated; if none is listed, the message is
            // ignored.
            val event = currentList.firstOrNull { it.eventId == msg.eventId }
            event?.let {
                handleMarketMsg(event, msg, position)
            }
        }
    }

    private fun handleMarketMsg(event: Event, msg: SocketMarketMessage, position: Int) {
        Timber
            .tag("SB_SEARCH_RESULT")
            .d(
                "handleMarketMsg, eventId: %s, marketMsg: %s",
                msg.eventId,
                msg.jsonArray.toString()
            )

        val marketRule = meta.marketRule ?: return
        // Without a list here, the safe-call add below would silently drop a newly created market.
        if (event.markets == null) {
            event.markets = mutableListOf()
        }

        var m: Market? = null

        // markets with specifiers are matched per message, others are cached per event
        if (marketRule.hasSpecifiers()) {
            // For example, with rule market "M" and message specifier "s", only an "M" market
            // matching "s" is taken; otherwise a new one is created and never cached.
            val ms = MarketUtils.findMarkets(marketRule.marketId, event)
            for (market in ms) {
                if (market.match(marketRule.marketId, msg.marketSpecifier)) {
                    m = market
                    break
                }
            }
        } else {
            // A cached market is reused only while its id matches the current market rule. A miss scans
            // event.markets and stores the result.
            m = marketsByEvent[event]?.takeIf { it.id == marketRule.marketId }

            if (m == null) {
                val mkt = event.markets?.firstOrNull { e -> e.id == marketRule.marketId }
                if (mkt != null) {
                    m = mkt
                    marketsByEvent[event] = mkt
                }
            }
        }

        if (m == null) {
            // Built from the rule's market id when neither the scan nor the cache found one.
            m = Market()
            m.id = marketRule.marketId

            @Suppress("DataFlowIssue")
            m.product = 1

            // marketSpecifier "~" means without specifier
            if ("~" != msg.marketSpecifier) {
                m.specifier = msg.marketSpecifier
            }

            // Appended so the next message for the same market finds it instead of creating
            // another.
            event.markets?.add(m)

            // Only markets without specifiers are cached, because specifier markets must be
            // matched against each message.
            if (!marketRule.hasSpecifiers()) {
                marketsByEvent[event] = m
            }
        }

        // The market is updated in place, so the event object itself changes before the row is
        // notified.
        m.update(msg.jsonArray)

        // Refreshes the position passed by the caller, not one derived from the matched event.
        notifyItemChanged(position)
    }

    fun getTranslatedSpecifiers(): MutableList<String> {
        // Returns a new list, so caller edits do not change the handler's own result.
        return specifierHandler.getTranslatedSpecifiers().toMutableList()
    }

    fun getSpecifierIndex(marketId: String): Int {
        return specifierHandler.getSpecifierIndex(marketId)
    }

    fun getSelectedSpecifier(marketId: String): String {
        return specifierHandler.getSelectedSpecifier(marketId).orEmpty()
    }

    fun setSelectedSpecifier(events: List<Any>, marketId: String, specifier: String?) {
        specifierHandler.setSelectedSpecifier(events, marketId, specifier)
    }

    fun collectSpecifiers(marketRule: RegularMarketRule?, data: List<*>, isGroup: Boolean) {
        specifierHandler.collectSpecifiers(marketRule, data, isGroup)
    }

    fun refreshItem(index: Int) {
        notifyItemChanged(index)
    }

    fun selectSpecifierIndex(pos: Int, marketId: String, onSpecifierChanged: (String?) -> Unit) {
        specifierHandler.selectSpecifierIndex(pos, marketId, onSpecifierChanged)
    }

    /**
     * Rows are matched by eventId; content equality relies on Event's equals.
     */
    private class EventDiffCallback : DiffUtil.ItemCallback<Event>() {
        override fun areItemsTheSame(oldItem: Event, newItem: Event): Boolean {
            return oldItem.eventId == newItem.eventId
        }

        override fun areContentsTheSame(oldItem: Event, newItem: Event): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        /**
         * Lives in the companion object, so every adapter instance shares one cache. Lookups
         * depend on Event's equals and hashCode, and entries go away once their events are no
         * longer referenced.
         */
        private val marketsByEvent: MutableMap<Event, Market> = WeakHashMap()

        /**
         * Shared by every adapter instance like the market cache.
         */
        private val buttonSet = mutableSetOf<OutcomeButton>()
        fun selectedButtons(): Set<OutcomeButton> {
            // Hands out the shared mutable set itself, typed as read-only.
            return buttonSet
        }

        fun marketCache(): Map<Event, Market> {
            // Exposes the live weak map, so entries can disappear between reads.
            return marketsByEvent
        }
    }
}
