/*
 * Shows three grouping tabs (league, market, daily) in a horizontal scroll strip and reports each
 * tap to one caller-supplied listener as a GroupingMode. A tap marks its tab selected and then
 * calls the listener. League also scrolls the strip to its left edge, daily to its right edge, and
 * market does not scroll. Callers set the labels through bindFilterNames and setDailyTabText, and
 * enable or disable all three tabs together with updateTabsEnabled.
 */
package com.elnetia.android.galvovio.widget.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.binding.GalvoVioFilterTabBinding
import com.dorrimex.android.common.util.resolve
import com.elnetia.android.data.galvovio.MultiSelectFilterName
import com.elnetia.android.galvovio.GalvoVioConfig
import grouping.GroupingMode

class FilterTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val binding = GalvoVioFilterTabBinding.inflate(LayoutInflater.from(context), this)
    private var onTabClickedListener: ((GroupingMode) -> Unit)? = null
    /**
     * Fixed list of the three tabs, used by clearSelection and updateTabsEnabled to treat them as
     * one group.
     */
    private val tabViews: List<TextView> =
        listOf(binding.filterLeague, binding.filterMarket, binding.filterDaily)

    init {
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.filterLeague.setOnClickListener {
            binding.filterLeague.isSelected = true
            fullScroll(View.FOCUS_LEFT)
            onTabClickedListener?.invoke(GroupingMode.LEAGUE)
        }
        binding.filterMarket.setOnClickListener {
            binding.filterMarket.isSelected = true
            onTabClickedListener?.invoke(GroupingMode.MARKET)
        }
        binding.filterDaily.setOnClickListener {
            fullScroll(View.FOCUS_RIGHT)
            binding.filterDaily.isSelected = true
            onTabClickedListener?.invoke(GroupingMode.DAILY)
        }
    }

    fun clearSelection() {
        // Only the first selected tab in list order is cleared; with no tab selected nothing
        // changes.
        tabViews.firstOrNull { it.isSelected }?.isSelected = false
    }

    fun updateTabsEnabled(enabled: Boolean, count: Int) {
        // Tabs are enabled only when the flag is true and count is between 1 and the configured
        // maximum, both ends included; a count of 0 disables them even when the flag is true.
        val isEnabled = enabled && count in 1..GalvoVioConfig.getMaxReqNum()
        tabViews.forEach { it.isEnabled = isEnabled }
    }

    fun bindFilterNames(filterName: MultiSelectFilterName) {
        // Each name is resolved against this view's context and the names are joined with ", "; an
        // empty list leaves the tab text empty.
        binding.filterLeague.text =
            filterName.selectedLeagueName.joinToString(", ") { it.resolve(context) }
        binding.filterMarket.text =
            filterName.selectedMarketName.joinToString(", ") { it.resolve(context) }
    }

    fun setDailyTabText(name: String) {
        binding.filterDaily.text = name
    }

    fun setOnTabClickedListener(listener: (GroupingMode) -> Unit) {
        onTabClickedListener = listener
    }
}
