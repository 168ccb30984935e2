/*
 * Binds the header of the upcoming list: a tab strip with one tab per market rule, odds-filter
 * controls, and the same market title row layout that MarketRowHolder binds. Each tab carries its
 * RegularMarketRule as its tag. The strip's own tag holds the index of the tab already handled, so
 * selections the code makes itself are not reported to the RuleListener. Callers can use
 * shouldBindMarket to test whether the tabs must be rebuilt, bindMarkets to rebuild them, and
 * moveToSelectedMarket to move the strip to a rule without sending a callback.
 */
package app.upcoming.ui

import app.binding.UpcomingHeaderBinding
import app.britera.MarketRuleSpinnerAdapter
import app.util.newDateFormat
import com.fendetix.sectionedrecyclerview.lib.ItemAdapter
import com.google.android.material.tabs.TabLayout
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import items.DateItem
import java.util.Date
import ui.lobby.getRuleDescription

class MarketTabsHolder(
    private val binding: UpcomingHeaderBinding,
    private val marketTitleListener: SelectionItems,
    private val filterListener: BetActionListener?,
    private val marketListener: RuleListener?
) : ItemAdapter.HeaderViewHolder(binding.root) {

    private val titles by lazy {
        listOf(
            binding.marketTitle.leftButton, binding.marketTitle.midButton,
            binding.marketTitle.rightButton, binding.marketTitle.fourthButton
        )
    }
    private val dateFormat by lazy { newDateFormat() }
    private val specifierAdapter by lazy {
        MarketRuleSpinnerAdapter(binding.marketTitle.specifierSpinner, ArrayList(), null, isForSpecialMarket = false)
    }

    init {
        binding.marketTitle.specifierSpinner.adapter = specifierAdapter
        // The expand button and the info container both call onConfirm, and only the clear button
        // calls onCancel; all three do nothing when no filter listener is given.
        binding.oddsFilterExpandBtn.setOnClickListener {
            filterListener?.onConfirm()
        }
        binding.oddsFilterInfoContainer.setOnClickListener {
            filterListener?.onConfirm()
        }
        binding.oddsFilterClearBtn.setOnClickListener {
            filterListener?.onCancel()
        }
        binding.marketTab.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only a position that differs from the stored index is reported. Example: stored
                // index 1, the user taps tab 2, so the index becomes 2 and onRuleChanged receives
                // tab 2's rule. Selecting tab 1 again in code is ignored.
                if ((binding.marketTab.tag as? Int ?: 0) == tab.position) return
                binding.marketTab.tag = tab.position
                val rule = tab.tag as? RegularMarketRule
                rule?.let { marketListener?.onRuleChanged(it) }
            }
        })
    }

    fun bindMarkets(marketRules: List<RegularMarketRule>, currentMarket: RegularMarketRule) {
        // Reset to 0 because TabLayout selects the first tab added to an empty strip, and that
        // selection must match the stored index to be ignored. The matching tab then sets the
        // index before select(), so that selection is not reported either.
        binding.marketTab.tag = 0
        binding.marketTab.removeAllTabs()
        marketRules.forEachIndexed { tabIndex, regularMarketRule ->
            val tab = binding.marketTab.newTab()
                .setTag(regularMarketRule)
                .setText(regularMarketRule.getRuleDescription())
            binding.marketTab.addTab(tab)

            if (regularMarketRule.id == currentMarket.id) {
                binding.marketTab.tag = tabIndex
                tab.select()
            }
        }
    }

    fun updateFilterInfo() {
        // With a label, the info container shows the label and the expand button is hidden. With
        // no label, or no listener, the reverse happens.
        filterListener?.getLabel()?.let {
            gone(binding.oddsFilterExpandBtn)
            visible(binding.oddsFilterInfoContainer)
            binding.oddsFilterValueTv.text = it
        } ?: run {
            visible(binding.oddsFilterExpandBtn)
            gone(binding.oddsFilterInfoContainer)
        }
    }

    fun bindMarketRow(data: DateItem?, marketRule: RegularMarketRule) {
        binding.marketTitle.run {
            // With no date the whole title row is hidden, not only its date.
            if (data == null) {
                gone(root)
                return
            }
            visible(root)
            dateWeek.text = dateFormat.format(Date(data.timestamp))

            var firstVisibleTitleIndex = 0
            if (marketRule.hasSpecifier) { // the specifier spinner takes the first title slot
                visible(specifierSpinner)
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
                firstVisibleTitleIndex++
            }
            while (firstVisibleTitleIndex < titles.size) {
                gone(titles[firstVisibleTitleIndex])
                firstVisibleTitleIndex++
            }
        }
    }

    fun moveToSelectedMarket(currentMarket: RegularMarketRule) {
        val tab = binding.marketTab
        for (i in 0 until tab.tabCount) {
            val tabCurrent = tab.getTabAt(i)
            val rule = tabCurrent?.tag?.let { it as? RegularMarketRule }
            if (rule != null && rule.id == currentMarket.id) {
                tab.tag = i
                // The stored index is updated and the strip is scrolled to the matching tab
                // without calling select(). A later tap on that tab then counts as a repeat and is
                // ignored.
                tab.setScrollPosition(i, 0f, true)
            }
        }
    }

    /**
     * Returns true when the tab count differs, when any tab is missing or has no rule tag, or when
     * any rule id differs at the same index. Example: tabs [A, B] and rules [A, C] give true at
     * index 1. Tabs [A, B] and rules [A, B] give false.
     */
    fun shouldBindMarket(marketRules: List<RegularMarketRule>): Boolean {
        // no binding required if same number of tabs and same market rules
        if (binding.marketTab.tabCount != marketRules.size)
            return true
        for (i in 0 until binding.marketTab.tabCount) {
            binding.marketTab.getTabAt(i)?.run {
                val rule = tag?.let { it as? RegularMarketRule }
                if (rule == null || rule.id != marketRules[i].id) {
                    return true
                }
            } ?: run {
                return true
            }
        }
        return false
    }
}
