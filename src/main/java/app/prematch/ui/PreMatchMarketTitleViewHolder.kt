/*
 * Renders the market title row above pre-match events. It shows a date and column headings that
 * line up with the event rows' outcome buttons, plus a spinner listing the SelectionStore items
 * when the market rule has specifiers. bind sets the date and then the headings, while refresh
 * redoes only the headings and spinner. A spinner choice is passed to the SelectionStore together
 * with the market rule id.
 */
package app.prematch.ui

import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SportEventMarketTitleBinding
import app.britera.MarketRuleSpinnerAdapter
import app.elmelio.listener.SelectionStore
import app.util.ActivityNavigator
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.prematch.data.PreMatchMarketTitleData
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSectionData
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class PreMatchMarketTitleViewHolder(
    private val binding: SportEventMarketTitleBinding,
    private val listener: SelectionStore
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The format comes from ActivityNavigator and is fetched on first use.
     */
    private val dateFormat: SimpleDateFormat by lazy {
        ActivityNavigator.getDateFormat()
    }

    private val titleViews by lazy {
        listOf(
        binding.leftButton, binding.midButton, binding.rightButton, binding.fourthButton)
    }

    private val specifierAdapter by lazy {
        // Starts with an empty list; bindSpecifiers replaces its contents on each call.
        MarketRuleSpinnerAdapter(binding.specifierSpinner, ArrayList(), null, false)
    }

    init {
        binding.specifierSpinner.adapter = specifierAdapter
    }

    fun bind(genericsData: PreMatchSectionData) {
        val data = genericsData as? PreMatchMarketTitleData ?: return
        // Other section types, or a missing market rule, return early and keep the views' previous
        // content.
        val market = data.selectedMarket ?: return
        binding.dateWeek.text =
            dateFormat.format(Date(data.startTime))
        bindSpecifiers(market)
    }

    fun refresh(genericsData: PreMatchSectionData) {
        val data = genericsData as? PreMatchMarketTitleData ?: return
        val market = data.selectedMarket ?: return
        bindSpecifiers(market)
    }

    /**
     * With specifiers, the spinner replaces heading 0 and titles fill headings 1 onward; without
     * them, titles start at heading 0. For example, two titles with specifiers show headings 1 and
     * 2 and hide 0 and 3, matching event rows whose outcomes sit on buttons 1 and 2.
     */
    private fun bindSpecifiers(marketRule: RegularMarketRule) {
        if (marketRule.hasSpecifiers()) {
            binding.specifierSpinner.visible()
            // The previous listener captured an earlier rule id. It is removed while the adapter
            // is refilled and the selection is set, then replaced by one bound to this rule.
            binding.specifierSpinner.onItemSelectedListener = null
            specifierAdapter.setMarketRule(marketRule)
            specifierAdapter.clear()
            specifierAdapter.addAll(listener.items)
            // The selection follows the store's index for this rule id.
            binding.specifierSpinner.setSelection(listener.indexOf(marketRule.id))
            binding.specifierSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Passes the chosen position and this rule's id to the store.
                        listener.onItemRenamed(position, marketRule.id)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }

            titleViews[0].gone()

            var i = 1
            for (title in marketRule.titles) {
                val titleText = titleViews[i]
                titleText.text = title
                titleText.visible()
                i++
            }

            // Hides the headings after the last title.
            for (j in i until titleViews.size) {
                titleViews[j].gone()
            }
        } else {
            binding.specifierSpinner.gone()
            var i = 0
            for (title in marketRule.titles) {
                titleViews[i].text = title
                titleViews[i].visible()
                i++
            }

            while (i < titleViews.size) {
                titleViews[i].gone()
                i++
            }
        }
    }
}
