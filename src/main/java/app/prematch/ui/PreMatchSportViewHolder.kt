/*
 * Binds one live event row inside a pre-match list: flags and icons, a two-row score grid, the
 * match clock, comment and market counts, and up to four outcome buttons for the selected market
 * rule. bind fills the whole row and ends in bindMarket, while updateMarket refreshes only the
 * market count and the buttons. For rules with specifiers, a spinner takes the first button's
 * slot. A SpinnerMeta stored on the spinner's tag carries what the selection listener needs to
 * report a new choice. Each bound outcome button holds a BetSelection2 tag that the click handler
 * reads, and inactive outcomes and markets clear that tag.
 */
package app.prematch.ui

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.jalvedor.BetSelection2
import app.jalvedor.JalvedorSettings
import app.binding.SprLivePreMatchItemBinding
import app.gift.bizname.ActiveState
import app.prematch.PreMatchMarketUtils
import app.elmelio.listener.SearchListener
import app.elmelio.rules.SportRegistry
import app.specifier.EventStatusHelper
import app.ui.util.ViewUtils
import app.util.LocalizedDrawables
import app.util.SimulateFeatureChecker

import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.data.Outcome
import com.elnetia.plugin.elmelio.prematch.PreMatchSportActivity
import com.elnetia.plugin.elmelio.prematch.data.LiveEventDataInPreMatch
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSectionData
import com.elnetia.plugin.elmelio.prematch.data.SpinnerMeta
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import com.elnetia.plugin.elmelio.widget.OutcomeButton

import items.MarketSpinnerAdapter

import java.math.BigDecimal

import kotlin.math.max

/**
 * View holder for sport event item
 */
class PreMatchSportViewHolder(
    private val binding: SprLivePreMatchItemBinding,
    private val listener: SearchListener
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Context of the row's root view, used for resources, colors and disabled-reason text.
     */
    private val context = binding.root.context

    /**
     * Each of these is read once per holder on first use and reused for every later bind.
     */
    private val scoreMinWidth by lazy { context.resources.getDimensionPixelSize(R.dimen.spr_score_min_width) }
    private val grayColor by lazy { ContextCompat.getColor(context, R.color.spr_gray3) }
    private val accentColor by lazy { ContextCompat.getColor(context, R.color.absolute_type2) }
    /**
     * Index order matters: with a specifier rule, index 0 gives way to the spinner and outcomes
     * fill 1..3; otherwise outcomes fill 0..3.
     */
    private val outcomeButtons by lazy {
        listOf(
            binding.outcome1,
            binding.outcome2,
            binding.outcome3,
            binding.outcome4
        )
    }
    /**
     * One adapter per holder; bindMarket clears and refills it on every bind.
     */
    private val spinnerAdapter by lazy {
        MarketSpinnerAdapter(context, R.layout.spr_spinner)
    }

    init {
        EventStatusHelper.tintDrawables(binding.marketCount, R.color.cmn_cool_grey)
        binding.categoryTournamentName.gone()
        binding.sportsViewAllText.gone()
        binding.virtualImg.setImageDrawable(LocalizedDrawables.getLiveVirtualIcon(binding.root.context))
        binding.sportsSpinner.run {
            adapter = spinnerAdapter
            // The listener reads the spinner tag at selection time, so it always sees the
            // SpinnerMeta stored by the latest bind.
            onItemSelectedListener = SpinnerSelectionListener(this@run, this@PreMatchSportViewHolder)
        }
        // Root clicks read the event id that bind stores in the root tag.
        binding.root.setOnClickListener(::onRootClick)
        binding.oddsBoostImg.setImageDrawable(LocalizedDrawables.getOddsBoostIcon(binding.root.context))

        // Listeners are set once; the data they act on comes from each button's tag, which is
        // refreshed on every bind.
        outcomeButtons.forEach {
            it.setOnClickListener { v -> onOutcomeClick(it, v) }
        }
    }

    /**
     * Fills one button from one outcome and always makes it visible; a non-zero market status, an
     * inactive outcome and an active outcome are handled as three exclusive cases.
     */
    private fun bindOutcome(
        button: OutcomeButton,
        event: Event,
        market: Market,
        outcome: Outcome,
        oddsMin: BigDecimal,
        oddsMax: BigDecimal
    ) {
        button.visibility = View.VISIBLE
        // Any non-zero market status disables the button with the market-inactive label; the null
        // tag makes later clicks return early.
        if (market.status != 0) {
            button.tag = null
            button.isChecked = false
            button.text = ViewUtils.createSpanForReason(
                context,
                ViewUtils.DisabledReason.MARKET_INACTIVE
            )
            button.isEnabled = false
            return
        }
        button.isEnabled = outcome.isActive == ActiveState.ACTIVE.code
        if (!button.isEnabled) {
            resetButton(button)
            // Clearing the odds-change flag here drops a pending up/down indicator instead of
            // showing it once the outcome becomes active.
            outcome.flag = 0
        } else {
            button.textOn = outcome.odds
            button.textOff = outcome.odds

            val selected = PreMatchMarketUtils.isOddsInRange(
                oddsMin = oddsMin,
                oddsMax = oddsMax,
                odds = outcome.odds
            )
            // Activated marks odds that fall inside the oddsMin..oddsMax filter, as judged by
            // isOddsInRange.
            button.isActivated = selected
            PreMatchSportActivity.getTrackedOutcomeButtons().add(button)

            // Flag 1 shows the rising-odds indicator and flag 2 the falling one; resetting to 0
            // stops a later rebind from playing it again.
            if (outcome.flag == 1) {
                button.showOddsUp()
                outcome.flag = 0
            } else if (outcome.flag == 2) {
                button.showOddsDown()
                outcome.flag = 0
            }
            button.tag = BetSelection2(event, market, outcome)
            // Checked state comes from the stored selections, not from whatever the button showed
            // in its previous binding.
            button.isChecked = JalvedorSettings.isSelected(event, market, outcome)
        }
    }

    /**
     * Picks the market for the rule and lays out the buttons. The specifier comes from
     * findSpecifier, seeded with the listener's stored choice for this rule id. The market is
     * looked up by rule id and specifier, and either result may be null.
     */
    private fun bindMarket(
        event: Event,
        rule: RegularMarketRule,
        oddsMin: BigDecimal,
        oddsMax: BigDecimal,
        eventPos: Int
    ) {
        val markets = event.markets
        val specifier = PreMatchMarketUtils.findSpecifier(
            markets = markets,
            selectedMarketId = rule.id,
            selectedEventId = event.eventId,
            mode = 1,
            selectedSpecifier = listener.transform(rule.id)
        )
        val market = PreMatchMarketUtils.findMarket(markets, rule.id, specifier)
        // With no market, or a market without outcomes, the BetSelection2 here carries null parts.
        binding.leftContent.tag = BetSelection2(
            event,
            market,
            market?.outcomes?.getOrNull(0)
        )
        // Specifier rules: the spinner replaces button 0, so outcome i goes to button i+1; for
        // example, two outcome titles use buttons 1 and 2 and hide button 3.
        if (rule.hasSpecifiers()) {
            binding.sportsSpinner.visible()
            outcomeButtons[0].gone()
            val sortSpecifierList =
                PreMatchMarketUtils.getSortedSpecifiers(event.markets, rule.id)
            spinnerAdapter.clear()
            spinnerAdapter.addAll(sortSpecifierList)
            // If the chosen specifier is not in the list, indexOf gives -1 and max falls back to
            // position 0; the false argument selects without animation.
            binding.sportsSpinner.setSelection(
                max(sortSpecifierList.indexOf(specifier), 0),
                false
            )
            // Stored right after setSelection, so lastSelectedPos equals the position the listener
            // sees for this programmatic selection and it returns without reporting. Only a later
            // pick at a different position is forwarded.
            binding.sportsSpinner.tag = SpinnerMeta(
                binding.sportsSpinner.selectedItemPosition,
                event.eventId,
                eventPos,
                sortSpecifierList
            )
            // Hides buttons beyond titles + 1; for example, two titles hides only index 3.
            for (i in rule.getOutcomeTitles().size + 1 until 4) {
                outcomeButtons[i].gone()
            }

            // With no market or an empty specifier list, the spinner hides and buttons 0..titles
            // show the no-market label disabled; for example, two titles disables buttons 0, 1 and
            // 2.
            if (market == null || sortSpecifierList.isEmpty()) {
                binding.sportsSpinner.gone()
                val count = rule.getOutcomeTitles().size + 1
                for (i in 0 until count) {
                    val button = outcomeButtons[i]
                    button.visible()
                    val str = ViewUtils.createSpanForReason(
                        context,
                        ViewUtils.DisabledReason.NO_MARKET
                    )
                    button.setTextOn(str)
                    button.textOff = str
                    button.isEnabled = false
                    button.isChecked = false
                }
                return
            }
            // The outcome at list index i-1 fills button i, so outcomes occupy buttons 1 through
            // their count.
            market.outcomes?.let { outcomes ->
                for (i in 1..outcomes.size) {
                    val button = outcomeButtons[i]
                    val outcome = market.outcomes[i - 1]
                    bindOutcome(button, event, market, outcome, oddsMin, oddsMax)
                }
            }

            // Hides buttons after the last outcome; with null outcomes, everything from button 1
            // on is hidden.
            for (i in (if (market.outcomes == null) 1 else market.outcomes.size + 1) until 4) {
                outcomeButtons[i].gone()
            }
        } else {
            // Plain rules have no spinner, and outcomes map straight to buttons 0..n-1.
            binding.sportsSpinner.gone()
            // Hides buttons beyond the rule's title count before they are filled.
            for (i in rule.getOutcomeTitles().size until 4) {
                outcomeButtons[i].gone()
            }

            // One disabled button per title: a missing market shows the no-market label, and a
            // market with null outcomes shows the no-outcome label.
            if (market?.outcomes == null) {
                for (i in 0 until rule.getOutcomeTitles().size) {
                    val button = outcomeButtons[i]
                    button.visible()
                    val str = ViewUtils.createSpanForReason(
                        context,
                        if (market != null && market.outcomes == null)
                            ViewUtils.DisabledReason.NO_OUTCOME else
                            ViewUtils.DisabledReason.NO_MARKET
                    )
                    button.setTextOn(str)
                    button.textOff = str
                    button.isChecked = false
                    button.isEnabled = false
                }
                return
            }
            for (i in market.outcomes.indices) {
                val button = outcomeButtons[i]
                val outcome = market.outcomes[i]
                bindOutcome(button, event, market, outcome, oddsMin, oddsMax)
            }

            // Hides any buttons left over when the market has fewer outcomes than four.
            for (i in market.outcomes.size until 4) {
                outcomeButtons[i].gone()
            }
        }
    }

    /**
     * Indices 0 and 1 form the first column of the score grid (top and bottom of the first pair)
     * and use the accent color; later columns are gray.
     */
    private fun createScoreView(context: Context, text: String, index: Int): TextView {
        val textView = TextView(context)
        textView.minWidth = scoreMinWidth
        textView.text = text
        textView.textSize = 12f
        textView.setTextColor(if (index in 0..1) accentColor else grayColor)
        return textView
    }

    /**
     * Shows the outcome-inactive label and clears the tag so clicks are ignored, then unchecks and
     * disables the button.
     */
    private fun resetButton(button: OutcomeButton) {
        val str = ViewUtils.createSpanForReason(
            button.context,
            ViewUtils.DisabledReason.OUTCOME_INACTIVE
        )
        button.setTextOn(str)
        button.textOff = str
        button.tag = null
        button.isChecked = false
        button.isEnabled = false
    }

    /**
     * A root without a String tag is ignored; otherwise the event id is passed on as the new
     * query.
     */
    private fun onRootClick(view: View) {
        val eventId = view.tag as? String ?: return
        listener.onQueryChanged(eventId)
    }

    /**
     * Passes the button's current checked state to validateSelection; if that returns false, the
     * button is unchecked.
     */
    private fun onOutcomeClick(outcome: OutcomeButton, view: View) {
        val selection = outcome.tag as? BetSelection2 ?: return
        if (!PreMatchMarketUtils.validateSelection(context, selection, outcome.isChecked)) {
            outcome.isChecked = false
        }
    }

    fun bind(
        genericsData: PreMatchSectionData,
        eventPos: Int
    ) {
        // Needs a LiveEventDataInPreMatch, a registered sport for its id and a selected market; if
        // any is missing, the row keeps its previous content.
        val data = genericsData as? LiveEventDataInPreMatch ?: return
        val sport = SportRegistry.getInstance().getSport(data.sportId) ?: return
        val market = data.selectedMarket ?: return

        binding.root.tag = data.event.eventId
        binding.sportDividerLine.visibility = if (data.showTitle) View.GONE else View.VISIBLE

        binding.simulateImg.visibility =
            if (SimulateFeatureChecker.getInstance().isSimulate(data.event)) View.VISIBLE else View.GONE
        binding.simulateImg.setImageDrawable(LocalizedDrawables.getSportsHotIcon(context))
        binding.topTeamImg.setImageDrawable(LocalizedDrawables.getSportsHotIcon(binding.topTeamImg.context))
        binding.topTeamImg.visibility = if (data.event.topTeam) View.VISIBLE else View.GONE
        binding.oddsBoostImg.setImageDrawable(LocalizedDrawables.getOddsBoostIcon(binding.root.context))
        binding.oddsBoostImg.visibility = if (data.event.oddsBoost) View.VISIBLE else View.GONE
        binding.virtualImg.setImageDrawable(LocalizedDrawables.getLiveVirtualIcon(binding.virtualImg.context))
        binding.virtualImg.visibility =
            if (EventStatusHelper.isVirtualEvent(data.event.eventId)) View.VISIBLE else View.GONE

        val scores =
            sport.buildLabels(data.event.setScore, data.event.gameScore, data.event.pointScore)

        @Suppress("DuplicatedCode")
        binding.score.run {
            removeAllViews()
            rowCount = 2
            // Labels come in pairs: even indices fill the first row and odd ones the second. For
            // example, six labels make a 2x3 grid with 0, 2 and 4 on top and 1, 3 and 5 below.
            columnCount = scores.size / 2
            // fill horizontally
            for (i in 0..scores.size - 1 step 2) {
                addView(createScoreView(this@PreMatchSportViewHolder.context, scores[i], i))
            }
            for (i in 1..scores.size - 1 step 2) {
                addView(createScoreView(this@PreMatchSportViewHolder.context, scores[i], i))
            }
        }

        binding.time.text = sport.formatSubtitle(
            data.event.playedSeconds,
            data.event.period,
            data.event.remainingTimeInPeriod,
            data.event.matchStatus
        )

        val commentsNum = data.event.commentsNum
        if (commentsNum > 0) {
            binding.commentsCount.visible()
            binding.commentsCount.text = context.getString(
                R.string.live__chat_count,
                if ((commentsNum > 999)) "999+" else commentsNum
            )
        } else {
            binding.commentsCount.gone()
        }
        binding.homeTeam.text = data.event.homeTeamName
        binding.awayTeam.text = data.event.awayTeamName

        binding.marketCount.text =
            EventStatusHelper.getMarketCountText(
                data.event,
                market,
                data.tournamentId
            )
        binding.jalreVan.visibility = if (data.event.hasLiveStream()) View.VISIBLE else View.GONE
        binding.sportyFm.visibility = if (data.event.hasAudioStream()) View.VISIBLE else View.GONE
        binding.sportyGift.visibility = if (data.event.hasGift()) View.VISIBLE else View.GONE

        bindMarket(data.event, market, data.oddsMin, data.oddsMax, eventPos)
    }

    /**
     * A lighter refresh than bind: only the market count and the buttons change, and no sport
     * lookup is needed.
     */
    fun updateMarket(
        genericsData: PreMatchSectionData,
        eventPos: Int
    ) {
        val data = genericsData as? LiveEventDataInPreMatch ?: return
        val market = data.selectedMarket ?: return

        binding.marketCount.text =
            EventStatusHelper.getMarketCountText(
                data.event,
                market,
                data.tournamentId
            )

        bindMarket(data.event, market, data.oddsMin, data.oddsMax, eventPos)
    }

    /**
     * Forwards a specifier choice to the search listener, together with the event id and row
     * position from SpinnerMeta.
     */
    private class SpinnerSelectionListener(
        private val spinner: Spinner,
        private val holder: PreMatchSportViewHolder
    ) : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        override fun onItemSelected(
            parent: AdapterView<*>?,
            selectedView: View?,
            position: Int,
            id: Long
        ) {
            val meta = spinner.tag as? SpinnerMeta ?: return
            // A negative lastSelectedPos, or a repeat of the stored position, is ignored; this
            // filters out the selection made during binding.
            if (meta.lastSelectedPos < 0 || meta.lastSelectedPos == position) {
                return
            }
            // The position indexes the same sorted list that filled the adapter, so it maps
            // straight to the chosen specifier.
            val specifier = meta.specifierList[position]
            holder.listener.onItemSelected(meta.id, specifier, meta.eventPos)
        }
    }

    private companion object
}
