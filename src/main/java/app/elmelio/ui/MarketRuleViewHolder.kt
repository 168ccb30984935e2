/*
 * Renders a market header row from a PreMatchItem: it shows the date of a DateItem, an optional
 * specifier spinner backed by the SearchHistoryStore callback, and up to four title labels. In
 * bind, the spinner listener is detached while the adapter is refilled from getAll and set to the
 * index from indexOf. The listener is then reattached so that user choices go to put with the
 * rule's id. Titles fill the slots from left to right and any slots left over are hidden, so a
 * recycled holder keeps no stale labels.
 */
package app.elmelio.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.britera.MarketRuleSpinnerAdapter
import app.binding.SportEventMarketTitleBinding
import app.util.DateUtils
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.search.SearchHistoryStore
import items.DateItem
import java.util.Date

class MarketRuleViewHolder(
    private val binding: SportEventMarketTitleBinding,
    private val callBack: SearchHistoryStore,
) : RecyclerView.ViewHolder(binding.root) {
    private val dateFormat by lazy { DateUtils.createDateFormat() }
    /**
     * Slot order is fixed. The spinner branch starts at index 1, so a rule may have at most three
     * titles with specifiers and four without.
     */
    private val titleViews: List<TextView> by lazy {
        listOf(binding.leftButton, binding.midButton, binding.rightButton, binding.fourthButton)
    }

    private val specifierAdapter by lazy {
        // Starts empty; the options are loaded on every bind from callBack.getAll().
        MarketRuleSpinnerAdapter(binding.specifierSpinner, arrayListOf(), null, false)
    }

    init {
        binding.specifierSpinner.adapter = specifierAdapter
    }

    fun bind(item: PreMatchItem) {
        // If dataItem is not a DateItem, bind returns early and the holder keeps what it showed
        // before.
        val dateItem = item.dataItem as? DateItem ?: return
        val marketRule = item.marketRule
        binding.dateWeek.text = dateFormat.format(Date(dateItem.timeMillis))

        if (marketRule.hasSpecifiers()) {
            binding.specifierSpinner.visible()
            binding.specifierSpinner.onItemSelectedListener = null
            specifierAdapter.setMarketRule(marketRule)
            specifierAdapter.clear()
            specifierAdapter.addAll(callBack.getAll())
            binding.specifierSpinner.setSelection(callBack.indexOf(marketRule.id))
            binding.specifierSpinner.setOnItemSelectedListener { _, _, position, _ ->
                callBack.put(position, marketRule.id)
            }

            // the first title slot is replaced by the specifier spinner
            titleViews[0].gone()
            var i = 1
            marketRule.titles.forEach {
                titleViews[i].text = it
                titleViews[i].visible()
                i++
            }
            // For example, two titles fill slots 1 and 2, and only slot 3 is hidden.
            for (j in i until titleViews.size) titleViews[j].gone()
        } else {
            binding.specifierSpinner.gone()
            var i = 0
            marketRule.titles.forEach {
                titleViews[i].text = it
                titleViews[i].visible()
                i++
            }
            // For example, two titles fill slots 0 and 1, and slots 2 and 3 are hidden.
            for (j in i until titleViews.size) titleViews[j].gone()
        }
    }
}
