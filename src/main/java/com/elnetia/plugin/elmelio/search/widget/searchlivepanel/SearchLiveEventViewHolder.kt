/*
 * Binds one live search row: texts from the event, then up to four outcome buttons for the market
 * chosen by the shared meta's market rule. The holder keeps the spinner adapter across binds and
 * keeps the bound event for the row click. It also gathers in flaggedButtons every button that
 * showed an odds-change mark, until clearFlaggedButtons is called. bindSpecifier can run without
 * bindView to refresh only the odds. A specifier picked in the row's spinner goes to
 * textInputListener with the row's position; the holder itself does not switch the shown market.
 */
package com.elnetia.plugin.elmelio.search.widget.searchlivepanel

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.SprLiveItemBinding
import app.britera.MarketUtils
import app.jalvedor.JalvedorSettings
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.data.SearchLiveEventMeta
import com.elnetia.plugin.elmelio.widget.OutcomeButton
import go.EventListener2
import go.TextInputListener
import ui.lobby.MarketDescriptions

/**
 * A live row of the search (spr_live_item): teams, state, score and league, and the odds of the
 * meta's market rule (by the row's specifier when the rule has some). A tapped row goes to the
 * listener, a tapped odd on the slip.
 */
class SearchLiveEventViewHolder(
    private val binding: SprLiveItemBinding,
    private val listener: EventListener2?,
    private val textInputListener: TextInputListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Button i shows outcome i of the market; a fifth or later outcome is not shown.
     */
    private val buttons = listOf(binding.outcome1, binding.outcome2, binding.outcome3, binding.outcome4)
    /**
     * Entries build up across binds and are emptied only by clearFlaggedButtons.
     */
    private val flaggedButtons = mutableListOf<OutcomeButton>()
    private val spinnerAdapter = ArrayAdapter<String>(binding.root.context, R.layout.spr_spinner)
    /**
     * Stays null until the first bind, so a tap before then does nothing.
     */
    private var event: Event? = null

    init {
        binding.specifierSpinner.adapter = spinnerAdapter
        binding.root.setOnClickListener { event?.let { listener?.onEventSelected(it) } }
    }

    fun bindView(event: Event, meta: SearchLiveEventMeta, position: Int) {
        this.event = event
        binding.team1.text = event.homeTeamName
        binding.team2.text = event.awayTeamName
        binding.time.text = event.matchStatus
        binding.viewAll.text = event.setScore
        binding.league.text = binding.root.context.getString(
            R.string.app_common__league_title,
            event.sport?.category?.name,
            event.sport?.category?.tournament?.name
        )
        bindSpecifier(event, meta, position)
    }

    /** The rule's market of the event (its specifiers in the row's spinner) and its outcomes on the buttons. */
    fun bindSpecifier(event: Event, meta: SearchLiveEventMeta, position: Int) {
        // Without a market rule the method returns before touching the spinner or buttons, so they
        // keep what the previous bind left on them.
        val rule = meta.marketRule ?: return
        val market: Market? = if (rule.hasSpecifiers()) {
            val markets = MarketUtils.findMarkets(rule.marketId, event)
            val specifiers = markets.map { it.specifier }
            spinnerAdapter.clear()
            spinnerAdapter.addAll(MarketDescriptions.parseSpecifierValues(specifiers))
            // If the event's chosen specifier is not among the markets (or is null), indexOf gives
            // -1 and the row falls back to the first market. Example: specifiers ["total=1.5",
            // "total=2.5"] with chosen "total=2.5" gives 1; with chosen "total=3.5" it gives 0.
            val selected = maxOf(specifiers.indexOf(event.getSelectedSpecifier(rule.marketId)), 0)
            // The listener is detached while the position is set programmatically, so setting the
            // selection does not report a pick.
            binding.specifierSpinner.onItemSelectedListener = null
            binding.specifierSpinner.setSelection(selected, false)
            binding.specifierSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    // The spinner can still report the position just set; comparing with
                    // `selected` passes on only a real change.
                    if (pos != selected) textInputListener.onResult(position, specifiers[pos])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            // With no markets, `selected` is 0 and getOrNull returns null, so every button below
            // is hidden as well.
            binding.specifierSpinner.visibility = if (markets.isEmpty()) View.GONE else View.VISIBLE
            markets.getOrNull(selected)
        } else {
            binding.specifierSpinner.visibility = View.GONE
            // Without specifiers, the row uses the first market whose id equals the rule's market
            // id, or null if the event has none.
            event.markets?.firstOrNull { it.id == rule.marketId }
        }
        buttons.forEachIndexed { i, button ->
            val outcome = market?.outcomes?.getOrNull(i)
            // A null market gives null for every index, so all four buttons hide and their click
            // listeners are removed.
            button.visibility = if (outcome == null) View.GONE else View.VISIBLE
            if (market == null || outcome == null) {
                button.setOnClickListener(null)
                return@forEachIndexed
            }
            // Both texts are the odds, so checking or unchecking never changes the label.
            button.textOn = outcome.odds
            button.textOff = outcome.odds
            // Enabled only for market status 0 and outcome isActive 1. A disabled button still
            // shows whether it is on the slip.
            button.isEnabled = market.status == 0 && outcome.isActive == 1
            button.isChecked = JalvedorSettings.isSelected(event, market, outcome)
            button.setOnClickListener {
                // The button's checked state is passed to JalvedorSettings.addSelection. If that
                // returns false, the button is unchecked again, so the UI does not show a
                // selection that was refused.
                if (!JalvedorSettings.addSelection(event, market, outcome, button.isChecked)) button.isChecked = false
            }
            // An odds change pushed since the last bind shows once.
            when (outcome.flag) {
                1 -> button.showOddsUp()
                2 -> button.showOddsDown()
            }
            // Any non-zero flag is recorded for clearing, including values other than 1 and 2,
            // which show no mark. The flag is then zeroed on the outcome, so a later bind of the
            // same data shows no mark.
            if (outcome.flag != 0) flaggedButtons.add(button)
            outcome.flag = 0
        }
    }

    /**
     * Each flagged button's clear() is called, then the list is emptied, so the next bind starts
     * tracking afresh.
     */
    fun clearFlaggedButtons() {
        flaggedButtons.forEach { it.clear() }
        flaggedButtons.clear()
    }
}
