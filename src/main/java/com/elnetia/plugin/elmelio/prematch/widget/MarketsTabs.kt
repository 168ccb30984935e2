package com.elnetia.plugin.elmelio.prematch.widget

import android.content.Context
import android.util.AttributeSet
import com.elnetia.plugin.elmelio.data.BelvaDorHelper
import com.elnetia.plugin.elmelio.data.BelvaDorSpotEnum
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import com.google.android.material.tabs.TabLayout

/** A sport's quick markets as tabs; picking a tab hands its market rule on. */
class MarketsTabs @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    /** One tab per quick market of the sport at this spot, the first selected. */
    fun loadQuickMarkets(spot: BelvaDorSpotEnum, sportId: String) {
        removeAllTabs()
        for (rule in BelvaDorHelper.getFromStorage(spot, sportId)) addTab(newTab().setText(rule.title).setTag(rule))
    }

    fun setMarketSelected(listener: (RegularMarketRule) -> Unit) {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                (tab.tag as? RegularMarketRule)?.let(listener)
            }

            override fun onTabUnselected(tab: Tab) {}

            override fun onTabReselected(tab: Tab) {}
        })
    }
}
