/*
 * Drives a sectioned list of upcoming sport events beneath a single market-tabs header. Incoming
 * event lists are flattened by buildItems into date rows, event rows or one empty-data row, all
 * held in items. The view-type overrides map those rows to event, market-title and no-games
 * holders. Specifier selection is delegated to a UniversalSpecifierHandler, which the header and
 * market-title rows reach through the shared callbacks object and event rows reach through a
 * per-holder LabelFormatter. Push updates patch outcomes and markets on the held Event objects in
 * place, then pass the affected positions to d.
 */
package app.upcoming.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.jalvedor.JalvedorSettings
import app.binding.HighlightLoadingBinding
import app.binding.SportEventItemBinding
import app.binding.SportEventMarketTitleBinding
import app.binding.UpcomingHeaderBinding
import app.boost.PushPayload
import app.elmelio.rules.SportConfig
import app.specifier.UniversalSpecifierHandler
import com.fendetix.sectionedrecyclerview.lib.ItemAdapter
import com.fendetix.sectionedrecyclerview.lib.SectionAdapter
import com.elnetia.extensions.replaceAll
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import items.DateItem
import items.EmptyDataItem
import items.EventItem
import items.ListItem
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The listener setters must run before holders are created, because n and h hand the listener
 * values current at that moment to each new holder.
 */
class EventMenuAdapter(context: Context) :
    SectionAdapter<ItemAdapter.ItemViewHolder, MarketTabsHolder>(false, true) {

    /**
     * Built with the fixed "live/upcoming" key; the market-id methods below pass straight through
     * to it.
     */
    private val feedRepository = UniversalSpecifierHandler(context, "live/upcoming")

    /**
     * Filled only by setRules; setEventData reads only whether it is empty.
     */
    private val rules = mutableListOf<RegularMarketRule>()
    /**
     * Positions in this list are the ones passed to d and f and stored in selectedIndex.
     */
    private val items = mutableListOf<ListItem>()

    /**
     * Replaced each time n inflates a header, and null until then; headerHeight and getHeaderY
     * tolerate the null.
     */
    private var headerBinding: UpcomingHeaderBinding? = null

    private var market: RegularMarketRule? = null
    private var sport: SportConfig? = null

    private var marketListener: MarketCallbacks? = null
    private var footerListener: BetActionListener? = null
    private var eventListener: RuleListener? = null

    /**
     * Index into items of the selected DateItem; -1 means none, and m then binds a null date item
     * because getOrNull returns null.
     */
    private var selectedIndex = -1

    /**
     * The header holder and every MarketRowHolder share this one object, so a specifier picked in
     * any of them goes through the same handler state.
     */
    private val callbacks = object : SelectionItems {

        override fun setEntry(index: Int, marketId: String) {
            // The callback passes the whole items list and the chosen specifier to
            // updateMarketData, then calls c and l.
            requestMarketUpdate(index, marketId) { specifier ->
                updateMarketData(this@EventMenuAdapter.items, marketId, specifier)
                c()
                l()
            }
        }

        override fun indexOf(marketId: String): Int = getMarketIndex(marketId)

        override fun getItems(): List<String> = getMarketIds()
    }

    /**
     * The array must have at least two entries. Before any header exists the array is left
     * untouched, so the result is whatever location[1] already held.
     */
    fun getHeaderY(location: IntArray): Int {
        headerBinding?.title?.getLocationOnScreen(location)
        return location[1]
    }

    /**
     * Reads as 0 when no header has been inflated or its root height is null.
     */
    val headerHeight: Int
        get() {
            if (headerBinding == null) return 0
            return headerBinding!!.getRoot()?.getHeight() ?: 0
        }

    fun requestMarketUpdate(i: Int, marketId: String, updateAndNotify: (String) -> Unit) {
        feedRepository.selectSpecifierIndex(i, marketId, updateAndNotify)
    }

    fun getMarketTitle(marketId: String): String {
        return feedRepository.getSelectedSpecifier(marketId)
    }

    fun getMarketIndex(marketId: String): Int {
        return feedRepository.getSpecifierIndex(marketId)
    }

    fun getMarketIds(): List<String> {
        return feedRepository.getTranslatedSpecifiers()
    }

    /**
     * The binding is kept so that headerHeight and getHeaderY can measure the latest header.
     */
    override fun n(parent: ViewGroup): MarketTabsHolder {
        val binding = UpcomingHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
            .also { headerBinding = it }
        return MarketTabsHolder(binding, callbacks, footerListener, eventListener)
    }

    fun setHeaderListener(ruleListener: RuleListener?) {
        eventListener = ruleListener
    }

    fun setFooterListener(betActionListener: BetActionListener?) {
        footerListener = betActionListener
    }

    fun setMarketListener(marketListener: MarketCallbacks?) {
        this.marketListener = marketListener
    }

    /**
     * Nothing is bound while no market is set. The date shown is the DateItem at selectedIndex,
     * and null when that position holds any other row or is -1. Tabs are reset before
     * hasMultipleRules chooses between the rule tab strip and the single-rule view.
     */
    override fun m(holder: MarketTabsHolder) {
        val market = this.market ?: return
        val dateItem: DateItem? = items.getOrNull(selectedIndex) as? DateItem
        holder.bindDateItem(dateItem, market)
        holder.resetTabs()
        if (holder.hasMultipleRules(this.rules)) {
            holder.showRuleTabs(this.rules, market)
        } else {
            holder.showSingleRule(market)
        }
    }

    /**
     * Specifiers are collected from allEvents, while only filteredEvents become rows, so the
     * header choices can cover events that are not listed.
     */
    fun setEventData(
        sport: SportConfig,
        market: RegularMarketRule,
        allEvents: List<EventItem>,
        filteredEvents: List<EventItem>
    ) {
        updateRules(market, allEvents, false)
        // l is called when the non-empty state of rules equals k(); otherwise o receives that
        // non-empty state.
        if (!this.rules.isEmpty() == k()) {
            l()
        } else {
            o(!this.rules.isEmpty())
        }
        val toItems: MutableList<ListItem> = buildItems(filteredEvents)
        replaceAll(this.items, toItems)
        this.sport = sport
        this.market = market
        c()
    }

    /**
     * Calls nothing afterwards, so the new market and tabs appear only at the next bind of the
     * header or rows.
     */
    fun setRules(market: RegularMarketRule, rules: List<RegularMarketRule>) {
        this.market = market
        replaceAll(this.rules, rules)
    }

    override fun a(): Int {
        return items.size
    }

    /**
     * Out-of-range positions give -1, which matches none of the view types 2, 8 or 9 handled in g
     * and h.
     */
    override fun b(i: Int): Short {
        if (i < 0 || i >= items.size) {
            return -1
        }
        return items.get(i).getViewType().toShort()
    }

    /**
     * Type 2 rows bind as events and type 8 rows as market-title rows. Other types, and holders of
     * an unexpected class, are left unbound, and nothing binds while market is null.
     */
    override fun g(
        holder: ItemAdapter.ItemViewHolder,
        i: Int
    ) {
        val itemType: Int = b(i).toInt()
        val market = this.market ?: return
        if (itemType != 2) {
            if (itemType == 8) {
                val marketRowHolder: MarketRowHolder? = holder as? MarketRowHolder
                if (marketRowHolder != null) {
                    marketRowHolder.bindMarketRow(
                        items.get(i) as DateItem,
                        market,
                        i
                    )
                }
            }
        } else {
            val upcomingEventViewHolder: UpcomingEventViewHolder? = holder as? UpcomingEventViewHolder
            if (upcomingEventViewHolder != null) {
                upcomingEventViewHolder.bindEvent(items.get(i) as EventItem, market, i)
            }
        }
    }

    /**
     * Type 2 gives an event holder, 8 a market-title holder, 9 a no-games holder and any other
     * type null. A new LabelFormatter is built on every call, but only the event holder receives
     * it.
     */
    override fun h(
        parent: ViewGroup,
        viewType: Short
    ): ItemAdapter.ItemViewHolder? {
        val labelFormatter = object : LabelFormatter {
            override fun format(marketId: String): String {
                return getMarketTitle(marketId)
            }

            override fun onChanged(
                index: Int,
                marketId: String,
                specifier: String
            ) {
                // An index that is out of range or not an EventItem throws inside runCatching and
                // is dropped, so a stale position changes nothing and d is not called.
                runCatching {
                    (items.get(index) as EventItem).selectSpecifier(marketId, specifier)
                    d(index)
                }
            }
        }
        if (viewType.toInt() == 2) {
            return UpcomingEventViewHolder(
                SportEventItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
                ),
                labelFormatter,
                this.marketListener
            )
        } else if (viewType.toInt() == 8) {
            return MarketRowHolder(
                SportEventMarketTitleBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
                ),
                callbacks
            )
        } else if (viewType.toInt() != 9) {
            return null
        } else {
            return NoFilteredGamesViewHolder(
                HighlightLoadingBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Unlike buildItems, this adds no EmptyDataItem, so the list is left with no rows at all.
     */
    fun clear() {
        o(false)
        items.clear()
        c()
    }

    fun updateMarketData(
        data: List<*>,
        marketId: String,
        value: String?
    ) {
        feedRepository.setSelectedSpecifier(data, marketId, value)
    }

    /**
     * Each incoming EventItem has its specifier reset before the rows are rebuilt, which
     * setEventData does not do; specifiers are not collected again here.
     */
    fun replaceEvents(events: List<EventItem>) {
        val iterator: Iterator<EventItem> = events.iterator()
        while (iterator.hasNext()) {
            iterator.next().resetSpecifier()
        }
        val toItems: MutableList<ListItem> = buildItems(events)
        replaceAll(this.items, toItems)
        c()
    }

    fun refresh() {
        c()
    }

    /**
     * Passing the current index again returns without calling l.
     */
    fun setSelectedIndex(index: Int) {
        if (index == this.selectedIndex) {
            return
        }
        this.selectedIndex = index
        l()
    }

    /**
     * The position is that of the matching EventItem in the full list. An unknown eventId returns without any
     * change and without calling emptyCallback.
     */
    fun removeEvent(eventId: String, emptyCallback: () -> Unit) {
        // Only EventItem rows are matched, so DateItem and EmptyDataItem rows are skipped.
        val position: Int? = items
            .indexOfFirst { it is EventItem && it.event.eventId == eventId }
            .takeIf { it >= 0 }
        if (position == null) {
            return
        }
        val pos: Int = position
        items.removeAt(pos)
        f(pos)
        // Only when the removed row sat at position 0 and the new first row is an event does that
        // event get showDateHeader set and d(0) called.
        if (pos == 0 && !items.isEmpty() && items.get(0) is EventItem) {
            (items.get(0) as EventItem).showDateHeader = true
            d(0)
        }
        // A remaining DateItem counts as a row, so emptyCallback fires only once items is wholly
        // empty.
        if (items.isEmpty()) {
            emptyCallback.invoke()
        }
    }

    fun clearSelection() {
        this.selectedIndex = -1
        l()
    }

    fun updateRules(rule: RegularMarketRule?, data: List<*>, flag: Boolean) {
        feedRepository.collectSpecifiers(rule, data, flag)
    }

    /**
     * Only the first market of each pushed event and that market's first outcome are applied. They
     * are matched to held markets by id and specifier and to held outcomes by id. Example: a push
     * for event E whose first market is M1 with specifier 2.5 and first outcome O3 updates O3
     * inside E's held M1 2.5 and calls d on E's row; any further outcomes or markets in the push
     * are ignored.
     */
    fun updateOutcomes(events: List<Event>) {
        for (event in events) {
            if (event.markets.isNullOrEmpty()) {
                continue
            }
            items.forEachIndexed { index, listItem ->
                if (listItem is EventItem) {
                    val oldEvent = listItem.event
                    if (oldEvent.eventId == event.eventId &&
                        !oldEvent.markets.isNullOrEmpty() &&
                        !event.markets.isNullOrEmpty()
                    ) {
                        val market = event.markets[0]
                        if (!market.outcomes.isNullOrEmpty()) {
                            val newOutcome = market.outcomes[0]
                            for (oldMarket in oldEvent.markets) {
                                if (oldMarket.id == market.id && oldMarket.specifier == market.specifier) {
                                    for (oldOutcome in oldMarket.outcomes) {
                                        if (oldOutcome.id == newOutcome.id) {
                                            // The status is copied before onSelectionChanged and
                                            // the jalvedor update both run.
                                            oldOutcome.status = newOutcome.status
                                            oldOutcome.onSelectionChanged(newOutcome)
                                            // Membership is checked against the new outcome before
                                            // the jalvedor entry is updated with it.
                                            val isSurvivor: Boolean = JalvedorSettings.isInJalvedor(
                                                oldEvent,
                                                oldMarket,
                                                newOutcome
                                            )
                                            JalvedorSettings.updateSelection(
                                                oldEvent,
                                                oldMarket,
                                                newOutcome,
                                                isSurvivor,
                                                true
                                            )
                                            // d can run more than once for the same row when
                                            // several held markets or outcomes match.
                                            d(index)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * payload.data is applied to every market of the matching event whose id and specifier equal
     * the subscription's. Every matching row in items is updated, and a null eventId matches only
     * events whose eventId is also null.
     */
    fun updateMarket(payload: PushPayload) {
        val subscription = payload.subscription
        val eventId: String? = subscription.event.eventId
        val market = subscription.market
        items.forEachIndexed { index, listItem ->
            if (listItem is EventItem) {
                val event: Event = listItem.event
                if (eventId == event.eventId) {
                    for (eventMarket in event.markets) {
                        if (eventMarket.id == market.id && eventMarket.specifier == market.specifier) {
                            eventMarket.update(payload.data)
                            d(index)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * One shared instance with a fixed 24-hour Locale.US pattern, returned as-is by
         * getTimeFormat.
         */
        private val timeFormat = SimpleDateFormat(
            "HH:mm",
            Locale.US
        )

        // A date header goes before the first event and before every event flagged for one.
        private fun buildItems(events: List<EventItem>): MutableList<ListItem> {
            val arrayList: MutableList<ListItem> = ArrayList<ListItem>()
            events.forEachIndexed { index, eventItem ->
                if (eventItem.showDateHeader || index == 0) {
                    arrayList.add(DateItem(eventItem.event.estimateStartTime))
                }
                arrayList.add(eventItem)
            }
            // Example: events A, B (flagged), C give Date(A), A, Date(B), B, C, where each date
            // comes from estimateStartTime; an empty input gives a single EmptyDataItem.
            if (arrayList.isEmpty()) {
                arrayList.add(EmptyDataItem())
            }
            return arrayList
        }

        fun getTimeFormat(): SimpleDateFormat {
            return timeFormat
        }
    }
}
