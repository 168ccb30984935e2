/*
 * Binds one reusable title row: a formatted date plus four title slots, with an optional specifier
 * spinner in place of the first slot. When the span size is zero the row is given zero height and
 * nothing else is bound. The spinner takes its entries and selected index from the SelectionItems
 * listener, and reports the user's pick back to it, keyed by the market rule id.
 */
package app.upcoming.ui

import android.view.ViewGroup
import app.binding.SportEventMarketTitleBinding
import app.britera.MarketRuleSpinnerAdapter
import app.util.newDateFormat
import com.fendetix.sectionedrecyclerview.lib.ItemAdapter
import com.elnetia.extensions.gone
import com.elnetia.extensions.setMatchWidthWithHeight
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import items.DateItem
import java.util.Date

class MarketRowHolder(
    private val binding: SportEventMarketTitleBinding,
    private val marketTitleListener: SelectionItems
) : ItemAdapter.ItemViewHolder(binding.root) {

    private val titles by lazy {
        listOf(
            binding.leftButton, binding.midButton,
            binding.rightButton, binding.fourthButton
        )
    }
    private val dateFormat by lazy { newDateFormat() }
    private val specifierAdapter by lazy {
        MarketRuleSpinnerAdapter(binding.specifierSpinner, ArrayList(), null, isForSpecialMarket = false)
    }

    init {
        binding.specifierSpinner.adapter = specifierAdapter
    }

    fun bindMarketRow(data: DateItem, marketRule: RegularMarketRule, spanSize: Int) {
        binding.run {
            // A zero span passes height 0, so the row takes no space; its date, spinner and titles
            // keep whatever an earlier bind left.
            if (spanSize == 0) {
                mainLayout.setMatchWidthWithHeight(0)
            } else {
                mainLayout.setMatchWidthWithHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                dateWeek.text = dateFormat.format(Date(data.timestamp))

                // Example: a rule with a specifier and two titles hides slot 0 and fills slots 1
                // and 2, and the loop below hides slot 3.
                var firstVisibleTitleIndex = 0
                if (marketRule.hasSpecifier) {
                    visible(specifierSpinner)
                    // Cleared first so the previous bind's listener, which captured another rule
                    // id, is not called while the items are replaced and the selection restored.
                    specifierSpinner.onItemSelectedListener = null
                    specifierAdapter.setMarketRule(marketRule)
                    specifierAdapter.clear()
                    specifierAdapter.addAll(marketTitleListener.getItems())
                    specifierSpinner.setSelection(marketTitleListener.indexOf(marketRule.id))
                    specifierSpinner.setOnItemSelectedListener { _, _, position, _ ->
                        marketTitleListener.setEntry(position, marketRule.id)
                    }
                    gone(titles[0])
                    firstVisibleTitleIndex = 1
                } else {
                    gone(specifierSpinner)
                }
                marketRule.titles.forEach {
                    titles[firstVisibleTitleIndex].text = it
                    visible(titles[firstVisibleTitleIndex])
                    ++firstVisibleTitleIndex
                }
                // The holder is reused, so slots shown by an earlier bind with more titles are
                // hidden here.
                while (firstVisibleTitleIndex < titles.size) {
                    gone(titles[firstVisibleTitleIndex])
                    ++firstVisibleTitleIndex
                }
            }
        }
    }
}
