/*
 * Shows three filter tabs (league, market, time range) in a horizontal scroll strip and reports
 * taps as FilterType values. A tap marks its tab selected and may scroll the strip to one end. It
 * then calls the single listener. Nothing here unselects the other tabs; only clearSelection
 * resets a tab. Label text is pushed in from outside through the setters.
 */
package com.elnetia.android.galvovio.presentation.widget.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import databinding.FilterTabLayoutBinding
import filter.FilterType
import filtername.FilterNames

internal class FilterTabLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : HorizontalScrollView(context, attributeSet, defStyle) {
    private val binding = FilterTabLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Fixed order of league, market, then time range; clearSelection and setTabsEnabled walk this
     * list.
     */
    private val tabViews = listOf(binding.leagueTab, binding.marketTab, binding.timeRangeTab)
    /**
     * Null until setOnTabClickedListener is called, so earlier taps still select and scroll but
     * notify no one; each later call replaces the previous listener.
     */
    private var tabClickListener: ((FilterType) -> Unit)? = null

    init {
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.leagueTab.setOnClickListener {
            binding.leagueTab.isSelected = true
            // League is the leftmost tab, so the strip scrolls fully left to reveal it; the market
            // tab triggers no scroll at all.
            fullScroll(FOCUS_LEFT)
            tabClickListener?.invoke(FilterType.LEAGUE)
        }
        binding.marketTab.setOnClickListener {
            binding.marketTab.isSelected = true
            tabClickListener?.invoke(FilterType.MARKET)
        }
        binding.timeRangeTab.setOnClickListener {
            fullScroll(FOCUS_RIGHT)
            binding.timeRangeTab.isSelected = true
            tabClickListener?.invoke(FilterType.TIME_RANGE)
        }
    }

    fun clearSelection() {
        // Resets only the first tab found selected in list order; any other selected tab keeps its
        // state.
        tabViews.firstOrNull { it.isSelected }?.isSelected = false
    }

    fun setTabsEnabled(isEnabled: Boolean) {
        tabViews.forEach { it.isEnabled = isEnabled }
    }

    fun setFilterNames(filterName: FilterNames) {
        // joinToString uses its default ", " separator, so labels A and B show as "A, B"; the
        // time-range tab gets its text from setTimeRangeText instead.
        binding.leagueTab.text = filterName.firstLabels().joinToString { it.toCharSequence(context) }
        binding.marketTab.text = filterName.secondLabels().joinToString { it.toCharSequence(context) }
    }

    fun setTimeRangeText(name: String) {
        binding.timeRangeTab.text = name
    }

    fun setOnTabClickedListener(listener: (FilterType) -> Unit) {
        tabClickListener = listener
    }
}
