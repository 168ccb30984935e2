/*
 * Shows the live events of a search in a RecyclerView backed by SearchLiveEventAdapter, whose meta
 * holds one sport rule and one market rule for all rows. setEvents takes the sport of the first
 * event from SportRegistry and uses that sport's default rule for every row. It passes the rule
 * and the events to SearchLiveViewModel and fills the optional marketTitle. While the panel is
 * attached, a coroutine collects the view model's updates into the adapter. Detaching stops that
 * collection and resets the view model. The view model and the lifecycle scope are both looked up
 * in the view tree with !!, so setEvents and attaching need a tree that has a ViewModelStoreOwner
 * and a LifecycleOwner.
 */
package com.elnetia.plugin.elmelio.search.widget.searchlivepanel

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SearchLivePanelBinding
import app.binding.SpecifierTitleBinding
import app.britera.MarketRuleSpinnerAdapter
import app.elmelio.rules.SportRegistry
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.SocketMarketMessage
import com.elnetia.plugin.event.EventActivity
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import go.EventListener2
import go.ItemSelectionListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The live events a search found, with their state, score and the odds of the first event's sport's
 * main market, which follow the live odds. A tapped event opens its match page, a tapped odd goes
 * on the slip. The market's title (the fragment's, set as [marketTitle]) names the outcomes and, for
 * a market with specifiers, picks the specifier of every row.
 */
class SearchLivePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Inflating with this panel as parent attaches the layout as the panel's child.
     */
    private val binding = SearchLivePanelBinding.inflate(LayoutInflater.from(context), this)
    private val adapter = SearchLiveEventAdapter(context)
    /**
     * Must be set by the host before setEvents; while it is null, no title is bound.
     */
    var marketTitle: SpecifierTitleBinding? = null
    private var updatesJob: Job? = null
    /**
     * Lazy because the ViewModelStoreOwner can only be found once the view is in a hierarchy;
     * resolving it in the constructor would hit the !!.
     */
    private val viewModel by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[SearchLiveViewModel::class.java]
    }

    init {
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        // A tapped live event opens EventActivity, whereas the pre-match rows open
        // PreMatchEventActivity.
        adapter.setListener(EventListener2 { event ->
            EventActivity.startEventActivity(
                context,
                Intent(context, EventActivity::class.java).putExtra(EventActivity.EXTRA_EVENT_ID, event.eventId)
            )
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Any earlier job is cancelled first, so a second attach does not leave two collectors
        // feeding the adapter.
        updatesJob?.cancel()
        updatesJob = findViewTreeLifecycleOwner()!!.lifecycleScope.launch {
            viewModel.updates.collect { update ->
                if (update is Pair<*, *>) {
                    adapter.handleSocketMessage(update.first as SocketMarketMessage, update.second as Int)
                } else {
                    // indexOf uses equals; an update not in the current list gives -1 and is
                    // ignored.
                    val index = adapter.currentList.indexOf(update)
                    if (index >= 0) adapter.refreshItem(index)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        updatesJob?.cancel()
        updatesJob = null
        // Reset runs after collection is cancelled. A later setEvents gives the view model its
        // rule and subscriber again.
        viewModel.reset()
        super.onDetachedFromWindow()
    }

    fun showLoading() {
        binding.loading.showLoading()
    }

    fun setEvents(events: List<Event>) {
        binding.loading.hide()
        // The rule comes only from the first event's sport, so events of other sports in the same
        // list are shown with that sport's market.
        val sport = SportRegistry.getInstance().getSport(events.firstOrNull()?.sport?.id)
        adapter.meta.sportRule = sport
        adapter.meta.marketRule = sport?.defaultRule
        // Without a default rule, setMarketRule is not called and the view model keeps whatever
        // rule it had.
        sport?.defaultRule?.let { viewModel.setMarketRule(it) }
        adapter.submitList(events)
        marketTitle?.let { bindMarketTitle(it, events) }
        // Launched in the lifecycle scope, not in updatesJob, so detaching does not cancel this
        // call.
        findViewTreeLifecycleOwner()!!.lifecycleScope.launch { viewModel.updateSubscriber(events) }
    }

    private fun bindMarketTitle(title: SpecifierTitleBinding, events: List<Event>) {
        val rule = adapter.meta.marketRule
        // Hidden when there is no rule or no events. With a rule but no events, the titles below
        // are still filled, just not shown.
        title.root.visibility = if (rule == null || events.isEmpty()) View.GONE else View.VISIBLE
        if (rule == null) return
        val titles = listOf(title.title1, title.title2, title.title3, title.title4)
        // Up to four columns. Example: titles ("Over", "Under") fill title1 and title2 and hide
        // title3 and title4; a fifth title is ignored.
        titles.forEachIndexed { i, view ->
            view.text = rule.titles.getOrNull(i)
            view.visibility = if (i < rule.titles.size) View.VISIBLE else View.GONE
        }
        val spinner = title.specifierSpinner
        // The listener is removed before the adapter and selection are set, so that setup does not
        // go through the previous listener. It is attached again only for a rule with specifiers.
        spinner.onItemSelectedListener = null
        if (rule.hasSpecifiers()) {
            // The rule's specifiers are gathered across these events before the spinner adapter is
            // built from the translated list.
            adapter.collectSpecifiers(rule, events, false)
            spinner.adapter = MarketRuleSpinnerAdapter(spinner, adapter.getTranslatedSpecifiers(), rule, true)
            spinner.setSelection(adapter.getSpecifierIndex(rule.marketId))
            spinner.onItemSelectedListener = ItemSelectionListener(this, rule)
            spinner.visibility = View.VISIBLE
        } else {
            spinner.visibility = View.GONE
        }
    }

    companion object {
        /** A specifier picked in the market's title goes to every row, "default" back to each event's own. */
        @JvmStatic
        fun onRuleItemSelected(panel: SearchLivePanel, rule: RegularMarketRule, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The adapter turns the picked position into a specifier and the callback applies it
            // to every event in the current list. The full notify then rebinds every row with the
            // new market.
            panel.adapter.selectSpecifierIndex(position, rule.marketId) { specifier ->
                panel.adapter.setSelectedSpecifier(panel.adapter.currentList, rule.marketId, specifier)
                panel.adapter.notifyDataSetChanged()
            }
        }
    }
}
