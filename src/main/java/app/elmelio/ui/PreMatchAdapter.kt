/*
 * A ListAdapter for a pre-match list that mixes event rows (view type 2) with market header rows
 * (every other type). The state of the specifier selection lives in one UniversalSpecifierHandler.
 * Each header holder reaches that handler through an anonymous SearchHistoryStore built in
 * onCreateViewHolder. When the user picks from a spinner, put forwards the choice to the handler.
 * The handler's callback then stores the market name against all current data items, redraws every
 * row and calls onRefresh on the listener. Rows with view type 8 are reported as sticky to the
 * FloatingHeaderController.
 */
package app.elmelio.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.SportEventItemBinding
import app.binding.SportEventMarketTitleBinding
import app.specifier.UniversalSpecifierHandler
import app.ui.recycler.FloatingHeaderController
import com.elnetia.plugin.elmelio.search.SearchHistoryStore
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import items.DateItem
import items.EventItem

class PreMatchAdapter(context: Context, private val callBack: EventActionListener) :
    ListAdapter<PreMatchItem, RecyclerView.ViewHolder>(ItemDiffCallback()),
    FloatingHeaderController.PositionPredicate {

    /**
     * There is one handler per adapter, and every header holder shares it through its callback.
     */
    private val marketCache = UniversalSpecifierHandler(context, "search/prematch")

    fun getMarketIndex(marketId: String): Int = marketCache.getSpecifierIndex(marketId)

    fun getMarketIds(): List<String> = marketCache.getTranslatedSpecifiers()

    /**
     * Passes the spinner position and market id to the handler, together with a lambda that the
     * handler can run with the resulting market name.
     */
    fun updateMarketItem(position: Int, marketId: String, updateAndNotify: (String) -> Unit) =
        marketCache.selectSpecifierIndex(position, marketId, updateAndNotify)

    override fun getItemViewType(position: Int): Int =
        if (position < 0 || position >= itemCount) RecyclerView.INVALID_TYPE
        else getItem(position).dataItem.viewType()

    override fun shouldStick(position: Int): Boolean =
        getItemViewType(position) == 8

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemWrapper = getItem(position) ?: return
        val dataItem = itemWrapper.dataItem
        // view type 2 is an event row, everything else uses the market title row
        if (dataItem.viewType() == 2) {
            (holder as? EventViewHolder)?.bind(itemWrapper)
        } else {
            (holder as? MarketRuleViewHolder)?.bind(itemWrapper)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every type other than 2, including INVALID_TYPE, gets a market header holder.
        return if (viewType == 2) {
            val inflater = LayoutInflater.from(parent.context)
            val eventBinding = SportEventItemBinding.inflate(inflater, parent, false)
            EventViewHolder(eventBinding, callBack)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val marketBinding = SportEventMarketTitleBinding.inflate(inflater, parent, false)
            // Each holder gets its own store object, but all of them route to the same
            // marketCache.
            MarketRuleViewHolder(marketBinding, object : SearchHistoryStore {
                override fun put(position: Int, marketId: String) {
                    updateMarketItem(position, marketId) { marketName ->
                        val items = currentList.map { it.dataItem }
                        storeMarketData(items, marketId, marketName)
                        // Every row is redrawn because the submitted list is not replaced, so no
                        // diff would run.
                        notifyDataSetChanged()
                        callBack.onRefresh()
                    }
                }

                override fun indexOf(marketId: String): Int = getMarketIndex(marketId)

                override fun getAll(): List<String> = getMarketIds()
            })
        }
    }

    fun storeMarketData(data: List<*>, marketId: String, s: String?) {
        return marketCache.setSelectedSpecifier(data, marketId, s)
    }

    fun setRuleData(rule: RegularMarketRule?, data: List<*>, flag: Boolean) {
        // Passes the rule, the data and the flag to the handler unchanged.
        return marketCache.collectSpecifiers(rule, data, flag)
    }

    fun getMarketName(marketId: String): String = marketCache.getSelectedSpecifier(marketId)

    /**
     * Identity is the eventId for events, timeMillis for dates, and the market rule id otherwise.
     * Contents are compared with data class equality of marketRule and dataItem.
     */
    private class ItemDiffCallback : DiffUtil.ItemCallback<PreMatchItem>() {
        override fun areContentsTheSame(o: PreMatchItem, n: PreMatchItem): Boolean = o == n

        override fun areItemsTheSame(o: PreMatchItem, n: PreMatchItem): Boolean {
            val i0 = o.dataItem
            val i1 = n.dataItem
            // Mixed pairs, such as an EventItem against a DateItem, fall through to a comparison
            // of the marketRule ids.
            return if (i0 is EventItem && i1 is EventItem) i0.event.eventId == i1.event.eventId
            else if (i0 is DateItem && i1 is DateItem) i0.timeMillis == i1.timeMillis
            else o.marketRule.id == n.marketRule.id
        }
    }
}
