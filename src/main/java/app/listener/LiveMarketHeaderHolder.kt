/*
 * Binds the header row of a sectioned live-market list. The row holds a tab strip built from
 * market rules, a stream-only switch, a collapse-all toggle, a title row with an optional
 * specifier spinner, and a quick-menu entrance. User changes leave through MarketRuleListener (tab
 * picks), ListSelectionCallback (switch, toggle, specifier) and ActionCallback (entrance, via
 * ThrottledClickListener). bindMarketTabs rebuilds the tabs, stores marketId and then calls
 * bindHeaderState, which can also be called alone to refresh the switches and visibility. The tab
 * strip's tag holds the selected position, and quickMenuHidden carries the hide flag from
 * applySectionVisibility into setupBelvaDorMenu.
 */
package app.listener

import com.fendetix.sectionedrecyclerview.lib.ItemAdapter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.view.isVisible
import app.britera.MarketRuleSpinnerAdapter
import app.binding.LiveHeaderItemBinding
import com.google.android.material.tabs.TabLayout
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.tabList
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.data.BelvaDorHelper
import com.elnetia.plugin.elmelio.live.data.LiveHeaderData
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import kotlin.jvm.internal.Ref

class LiveMarketHeaderHolder(
    private val binding: LiveHeaderItemBinding,
    private val expandIcon: Drawable?,
    private val collapseIcon: Drawable?,
    private val marketListener: MarketRuleListener?,
    private val headerListener: ListSelectionCallback,
    internal val quickMenuListener: ActionCallback?
) : ItemAdapter.HeaderViewHolder(binding.root) {

    private val context = binding.root.context

    // --- 缓存属性：标题列表 ---
    private val titleViews: List<TextView> by lazy {
        // Fixed order of the four title slots; bindTitles fills them by index from the rule's
        // titles.
        binding.marketTitle.run {
            listOf(title1, title2, title3, title4)
        }
    }

    // --- 缓存属性：适配器 ---
    private val specifierAdapter by lazy {
        // Created once and attached in init; bindTitles refills this adapter for each market
        // instead of making a new one.
        MarketRuleSpinnerAdapter(
            binding.marketTitle.specifierSpinner,
            ArrayList(),
            null,
            true
        )
    }

    private var marketId: String? = null

    init {
        binding.marketTitle.specifierSpinner.adapter = specifierAdapter

        binding.marketTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The strip's tag holds the last position handled, and it is set before any
                // programmatic selection so the matching callback returns here. Example: a rebuild
                // sets the tag to 0, the first added tab is auto-selected at position 0, and no
                // rule change is reported.
                val currentIndex = binding.marketTab.tag as? Int ?: 0
                if (currentIndex == tab.position) return

                binding.marketTab.tag = tab.position
                // The tag is updated even when the tab carries no rule, so that tab is not handled
                // twice.
                val rule = tab.tag as? RegularMarketRule ?: return
                marketListener?.onMarketRuleChanged(rule)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        binding.streamSwitch.setOnClickListener { onStreamOnlyClick(binding, it) }
        // Starts with the collapse icon; bindHeaderState swaps it according to isAllCollapsed.
        binding.collapseStatus.setButtonDrawable(collapseIcon)
        binding.collapseStatus.setOnClickListener { onCollapseClick(binding, it) }
    }

    // ==========================================
    // 公开绑定逻辑
    // ==========================================

    fun bindMarketTabs(
        marketRules: List<RegularMarketRule>,
        currentMarket: RegularMarketRule,
        data: LiveHeaderData,
        marketId: String?
    ) {
        // Runs with the new id before the field is updated; applySectionVisibility later runs it
        // again with the stored field and the fresh hide flag.
        setupBelvaDorMenu(marketId)
        this.marketId = marketId

        // Reset before rebuilding so that the auto-selection of the first added tab, at position
        // 0, is swallowed by the listener's equality check.
        binding.marketTab.tag = 0
        binding.marketTab.removeAllTabs()
        // 1. 构建 Tab
        for (rule in marketRules) {
            val tab = binding.marketTab.newTab()
                .setTag(rule)
                .setText(MarketDescriptions.getRuleDescription(rule))
            binding.marketTab.addTab(tab)
        }

        // 2. 延时选中当前 Market 对应的 Tab
        binding.marketTab.post {
            var targetTab: TabLayout.Tab? = null
            for (tab in binding.marketTab.tabList) {
                if (currentMarket.id == (tab.tag as? RegularMarketRule)?.id) {
                    targetTab = tab
                    break
                }
            }
            targetTab?.let {
                binding.marketTab.tag = it.position
                it.select()
            }
        }
        bindHeaderState(currentMarket, data)
    }

    fun bindHeaderState(currentMarket: RegularMarketRule, data: LiveHeaderData) {
        binding.streamSwitch.isChecked = data.isStreamOnly
        binding.collapseStatus.isChecked = data.isAllCollapsed
        // All collapsed means the toggle offers to expand, so it shows the expand icon and the
        // expand-all label; otherwise it shows the collapse icon and the collapse-all label.
        binding.collapseStatus.setButtonDrawable(if (data.isAllCollapsed) expandIcon else collapseIcon)
        binding.collapseStatus.text = context.getString(
            if (data.isAllCollapsed) R.string.common_functions__expand_all 
            else R.string.common_functions__collapse_all
        )
        applySectionVisibility(
            currentMarket,
            data.showMarketOnly,
            data.showNoStreamHint,
            data.hideBelvaDorTabs,
            data.isLoadingOrEmpty
        )
    }

    // ==========================================
    // UI 设置与可见性控制
    // ==========================================

    private fun setupBelvaDorMenu(marketId: String?) {
        val entrance = binding.belvaDorEntrance
        // The entrance appears only when the helper supports the id and the last applied flags did
        // not hide it.
        if (BelvaDorHelper.supportMarketMenu(marketId) && !quickMenuHidden) {
            entrance.visible()
            // A new timestamp holder for each setup starts at zero, so the first click after each
            // setup always passes the 350 ms throttle.
            val lastClickTime = Ref.LongRef()
            val clickInterval = 350L
            entrance.setOnClickListener(ThrottledClickListener(lastClickTime, clickInterval, this))
        } else {
            entrance.gone()
        }
    }

    // 记录快速菜单状态
    private var quickMenuHidden = false

    private fun applySectionVisibility(
        currentMarket: RegularMarketRule,
        showMarketOnly: Boolean,
        showNoStreamHint: Boolean,
        hideBelvaDorTabs: Boolean,
        isLoadingOrEmpty: Boolean
    ) {
        val b = binding
        // Stored here and read by setupBelvaDorMenu, which the visible branches call below.
        quickMenuHidden = hideBelvaDorTabs

        // 更新 Tab 显示
        // 如果是 Loading 或 Empty(isLoadingOrEmpty时)，或者满足隐藏条件，则隐藏 Tab
        b.marketTab.isVisible = !isLoadingOrEmpty && !showNoStreamHint && !hideBelvaDorTabs

        // Branch order sets priority: loading or empty beats market-only, which beats the
        // no-stream hint. Example: with showMarketOnly and showNoStreamHint both true, the
        // market-only branch runs, but the tabs stay hidden because of the hint flag above.
        when {
            // 情况1: 加载中 或 无数据
            isLoadingOrEmpty -> {
                bindTitles(false, currentMarket)
                b.collapseStatus.gone()
                b.groupStream.gone()
                b.groupNoStream.gone()
                b.belvaDorEntrance.gone()
            }

            // 情况2: 仅 Market 模式
            showMarketOnly -> {
                bindTitles(true, currentMarket)
                b.collapseStatus.visible()
                b.groupStream.gone()
                b.groupNoStream.gone()
                // Evaluated again here because quickMenuHidden was just updated; the other
                // branches hide the entrance outright.
                setupBelvaDorMenu(marketId)
            }

            // 情况3: 显示无直播提示
            showNoStreamHint -> {
                bindTitles(false, currentMarket)
                b.collapseStatus.gone()
                b.groupStream.visible()
                b.groupNoStream.visible()
                b.belvaDorEntrance.gone()
            }

            // 情况4: 正常 Stream 模式
            else -> {
                bindTitles(true, currentMarket)
                b.collapseStatus.visible()
                b.groupStream.visible()
                b.groupNoStream.gone()
                setupBelvaDorMenu(marketId)
            }
        }
    }

    /**
     * Shows or hides the title row for a market. Up to four titles fill the slots in order, unused
     * slots are hidden, and titles past the fourth are not shown. Example: two titles show title1
     * and title2 and hide title3 and title4.
     */
    private fun bindTitles(show: Boolean, currentMarket: RegularMarketRule) {
        binding.marketTitle.run {
            val titles = currentMarket.titles
            val titleSize = titles.size
            if (show) {
                titleBg.visible()
                titleViews.forEachIndexed { index, textView ->
                    if (index < titleSize) textView.text = titles[index]
                    textView.visibility = if (index < titleSize) View.VISIBLE else View.GONE
                }

                if (currentMarket.hasSpecifiers()) {
                    specifierSpinner.visible()
                    // Detached before refilling and reselecting so that the adapter change and
                    // setSelection don't reach the listener built for an earlier bind.
                    specifierSpinner.onItemSelectedListener = null

                    specifierAdapter.setMarketRule(currentMarket)
                    specifierAdapter.clear()
                    // Entries come from headerListener.names, so spinner positions are indices
                    // into that list, and the current entry is looked up by the market id.
                    specifierAdapter.addAll(headerListener.names)

                    val key = currentMarket.id
                    val selectedIndex = headerListener.indexOfName(key)
                    specifierSpinner.setSelection(selectedIndex)
                    // Captured by the listener below. Callbacks that report the position already
                    // shown, such as the one from setSelection, are dropped, so only a move to
                    // another entry is forwarded.
                    var lastPosition = selectedIndex

                    specifierSpinner.onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                if (position == lastPosition) return
                                lastPosition = position
                                onSpecifierSelected(
                                    currentMarket,
                                    parent,
                                    view,
                                    position,
                                    id
                                )
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {}
                        }
                } else {
                    specifierSpinner.gone()
                }
            } else {
                titleBg.gone()
                titleViews.forEach { it.gone() }
                specifierSpinner.gone()
            }
        }
    }

    // ==========================================
    // 事件处理
    // ==========================================

    private fun onStreamOnlyClick(binding: LiveHeaderItemBinding, view: View) {
        // CompoundButton toggles its checked state before calling the click listener, so this
        // passes the new state.
        headerListener.onStreamOnlyChanged(binding.streamSwitch.isChecked)
    }

    private fun onCollapseClick(binding: LiveHeaderItemBinding, view: View) {
        headerListener.onCollapseAllChanged(binding.collapseStatus.isChecked)
    }

    private fun onSpecifierSelected(
        market: RegularMarketRule,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val marketId = market.id
        // The position indexes headerListener.names, the list the adapter was filled from.
        headerListener.onSpecifierSelected(position, marketId)
    }
}
