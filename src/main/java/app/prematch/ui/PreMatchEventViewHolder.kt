/*
 * Renders one pre-match event row: start time, event id, team names, badges, market count and up
 * to four outcome buttons, with a specifier spinner taking the first button's slot when the
 * selected market rule has specifiers. The init block wires the spinner and click listeners once
 * per holder. bind fills the whole row, while refreshMarket repaints only the market count and
 * outcomes. Both route through bindOutcomes, which finds the specifier and market and hands each
 * outcome to bindOutcome. State travels in view tags: the left area holds the Event, each live
 * button a BetSelection2 and the spinner a SpinnerMeta, and the click and selection handlers read
 * these back to call the EventActionListener.
 */
package app.prematch.ui

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.jalvedor.BetSelection2
import app.jalvedor.JalvedorSettings
import app.binding.SportEventItemBinding
import app.gift.bizname.ActiveState
import items.MarketSpinnerAdapter
import app.prematch.PreMatchMarketUtils
import app.elmelio.listener.EventActionListener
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
import com.elnetia.plugin.elmelio.prematch.data.PreMatchEventData
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSectionData
import com.elnetia.plugin.elmelio.prematch.data.SpinnerMeta
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import com.elnetia.plugin.elmelio.widget.OutcomeButton
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

class PreMatchEventViewHolder(
    private val binding: SportEventItemBinding,
    private val listener: EventActionListener
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Resolved from the root view on each access instead of being stored in a field.
     */
    private val context: Context
        get() = binding.root.context

    /**
     * Created on first use and kept per holder; SimpleDateFormat formats in the device's default
     * time zone.
     */
    private val timeFormat by lazy { SimpleDateFormat("HH:mm", Locale.US) }
    /**
     * Fixed order of the four outcome slots; index 0 is the slot the spinner replaces when the
     * market rule has specifiers.
     */
    private val outcomeButtons by lazy {
        listOf(binding.outcome1, binding.outcome2, binding.outcome3, binding.outcome4)
    }

    private val spinnerAdapter by lazy { MarketSpinnerAdapter(context, R.layout.spr_spinner) }

    /**
     * Runs once per holder, so it sets only things that do not depend on the bound event; every
     * per-event value is written in bind or bindOutcomes.
     */
    init {
        EventStatusHelper.applyTint(binding.marketCount, R.color.cmn_cool_grey)
        binding.sportsViewAllText.gone()

        val spinnerListener = OutcomeSpinnerListener(binding.sportsSpinner)
        binding.sportsSpinner.adapter = spinnerAdapter
        binding.sportsSpinner.onItemSelectedListener = spinnerListener

        // The handler reads the Event from this view's tag, which bindOutcomes sets again on each
        // bind.
        binding.leftContent.setOnClickListener { v -> onEventClicked(v) }

        binding.oddsBoostImg.setImageDrawable(LocalizedDrawables.getOddsBoostIcon(context))
        binding.virtualImg.setImageDrawable(LocalizedDrawables.getLiveVirtualIcon(context))
        binding.topTeamImg.setImageDrawable(LocalizedDrawables.getSportsHotIcon(context))

        // Each handler acts on the BetSelection2 stored in that button's tag, so buttons whose tag
        // was cleared (inactive outcome or market) do nothing when clicked.
        outcomeButtons.forEach { outcome ->
            outcome.setOnClickListener { v ->
                onOutcomeClicked(
                    outcome,
                    v
                )
            }
        }
    }

    fun bind(genericsData: PreMatchSectionData, eventPos: Int) {
        // Rows of another section type, or events with no selected market rule, return here and
        // keep whatever the recycled views showed before.
        val data = genericsData as? PreMatchEventData ?: return
        val market = data.selectedMarket ?: return
        // The divider shows only when the row has no title above it.
        binding.sportDividerLine.visibility =
            if (!data.showTitle) View.VISIBLE else View.GONE
        binding.simulateImg.visibility =
            if (SimulateFeatureChecker.getInstance().isSimulate(data.event)) View.VISIBLE else View.GONE
        binding.topTeamImg.visibility = if (data.event.topTeam) View.VISIBLE else View.GONE
        binding.oddsBoostImg.visibility =
            if (data.event.oddsBoost) View.VISIBLE else View.GONE
        binding.virtualImg.visibility =
            if (EventStatusHelper.isVirtualEvent(data.event.eventId)) View.VISIBLE else View.GONE
        // Date treats estimateStartTime as epoch milliseconds.
        binding.time.text = timeFormat.format(Date(data.event.estimateStartTime))
        binding.idText.text = EventStatusHelper.getEventIdText(data.event)

        // The combined category and tournament label is shown only when this row has no tournament
        // title bar.
        if (data.hasTournamentTitleBar) {
            binding.categoryTournamentName.gone()
        } else {
            binding.categoryTournamentName.text =
                context.getString(
                    R.string.app_common__var_to_var,
                    data.categoryName,
                    data.tournamentName
                )
            binding.categoryTournamentName.visible()
        }
        binding.homeTeam.text = data.event.homeTeamName
        binding.awayTeam.text = data.event.awayTeamName
        binding.marketCount.text =
            EventStatusHelper.getMarketCountText(data.event, market, data.tournamentId)

        binding.jalreVan.visibility =
            if (data.event.hasLiveStream()) View.VISIBLE else View.GONE
        binding.sportyFm.visibility =
            if (data.event.hasAudioStream()) View.VISIBLE else View.GONE

        // filteredMarketList, when present, is used instead of all the event's markets to find the
        // market to show.
        bindOutcomes(
            data.event,
            data.filteredMarketList ?: data.event.markets,
            market,
            data.oddsMin,
            data.oddsMax,
            eventPos
        )
    }

    /**
     * Lighter path for market changes: time, teams and badges stay as they were, and only the
     * market count and outcome buttons are repainted, with the same early returns as bind.
     */
    fun refreshMarket(genericsData: PreMatchSectionData, eventPos: Int) {
        val data = genericsData as? PreMatchEventData ?: return
        val market = data.selectedMarket ?: return
        binding.marketCount.text =
            EventStatusHelper.getMarketCountText(data.event, market, data.tournamentId)
        bindOutcomes(
            data.event,
            data.filteredMarketList ?: data.event.markets,
            market,
            data.oddsMin,
            data.oddsMax,
            eventPos
        )
    }

    /**
     * Fills one button for one outcome. Market status 0 is the normal state; any other status
     * disables the button with the market-inactive label. In the normal state, an outcome that is
     * not active is reset through resetOutcomeButton, while an active one gets its odds, an
     * activated look when its odds fall within oddsMin to oddsMax, any pending odds-change
     * animation and its checked state from the stored selections.
     */
    private fun bindOutcome(
        seb: OutcomeButton,
        event: Event,
        outcomeMarket: Market,
        item: Outcome,
        oddsMin: BigDecimal,
        oddsMax: BigDecimal
    ) {
        seb.visibility = View.VISIBLE
        if (outcomeMarket.status == 0) { // normal market state
            // inactive selection case
            seb.isEnabled = item.isActive == ActiveState.ACTIVE.code
            if (!seb.isEnabled) {
                resetOutcomeButton(seb)
                // Drops any pending odds-change mark for an outcome that cannot show it.
                item.flag = 0
            } else {
                seb.textOn = item.odds
                seb.textOff = item.odds
                seb.isActivated =
                    PreMatchMarketUtils.isOddsInRange(
                        oddsMin,
                        oddsMax,
                        item.odds
                    )

                // Registers the button in the activity's tracked collection on every bind of an
                // active outcome.
                val outcomeButtons = PreMatchSportActivity.getTrackedOutcomeButtons()
                outcomeButtons.add(seb)
                // Flag 1 means the odds went up and 2 means they went down. It is reset to 0 after
                // the animation, so a later rebind of the same Outcome does not play it again.
                if (item.flag == 1) {
                    seb.showOddsUp()
                    item.flag = 0
                } else if (item.flag == 2) {
                    seb.showOddsDown()
                    item.flag = 0
                }
                // onOutcomeClicked reads this tag. The checked state mirrors whether this event,
                // market and outcome are already among the stored selections.
                seb.tag = BetSelection2(event, outcomeMarket, item)
                seb.isChecked = JalvedorSettings.isSelected(
                    event,
                    outcomeMarket,
                    item
                )
            }
        } else {
            // A null tag makes clicks on this button a no-op.
            seb.tag = null
            seb.isChecked = false
            seb.text =
                ViewUtils.createSpanForReason(context, ViewUtils.DisabledReason.MARKET_INACTIVE)
            seb.isEnabled = false
        }
    }

    /**
     * Picks the specifier and market to show, then lays out the buttons. With specifiers, the
     * spinner takes slot 0 and outcomes fill the slots from 1. Without specifiers, outcomes fill
     * the slots from 0. In both cases a missing market shows disabled no-market buttons for the
     * title columns, and leftover slots are hidden.
     */
    private fun bindOutcomes(
        event: Event,
        marketList: List<Market>,
        marketRule: RegularMarketRule,
        oddsMin: BigDecimal,
        oddsMax: BigDecimal,
        eventPos: Int
    ) {
        val specifier =
            PreMatchMarketUtils.findSpecifier(
                marketList,
                marketRule.id, event.eventId, 3,
                listener.resolveName(marketRule.id), oddsMin, oddsMax
            )
        val market = PreMatchMarketUtils.findMarket(
            marketList,
            marketRule.id,
            specifier
        )
        // Set on every bind, so a recycled holder reports the event it currently shows.
        binding.leftContent.tag = event
        if (marketRule.hasSpecifiers()) {
            binding.sportsSpinner.visible()
            // Slot 0 is hidden because the spinner takes its place.
            outcomeButtons[0].gone()
            // get sorted specifiers to sync it with the spinner display order
            val specifierList = PreMatchMarketUtils.getSortedSpecifiers(
                marketList, marketRule.id
            )
            spinnerAdapter.clear()
            spinnerAdapter.addAll(specifierList)
            // indexOf gives -1 when the chosen specifier is not in the sorted list, so max falls
            // back to the first entry; false skips the selection animation.
            binding.sportsSpinner.setSelection(
                max(
                    specifierList.indexOf(specifier),
                    0
                ), false
            )
            // Stores the position just set along with the event id, row position and specifier
            // list. OutcomeSpinnerListener uses this to map a later selection to a specifier and
            // to tell a new position from the one set here.
            binding.sportsSpinner.tag = SpinnerMeta(
                binding.sportsSpinner.selectedItemPosition,
                event.eventId,
                eventPos,
                specifierList
            )
            // Slots after the title columns are hidden: with 2 titles, slots 1 and 2 hold outcomes
            // and slot 3 is hidden.
            for (i in marketRule.titles.size + 1 until outcomeButtons.size) {
                outcomeButtons[i].gone()
            }

            // With no market or no specifiers, the spinner is hidden and slots 0 through
            // titles.size show the no-market label, for example 3 disabled buttons for 2 titles.
            if (market == null || specifierList.isEmpty()) {
                binding.sportsSpinner.gone()
                repeat(marketRule.titles.size + 1) {
                    val seb = outcomeButtons[it]
                    seb.visible()
                    seb.textOn = ViewUtils.createSpanForReason(
                        context,
                        ViewUtils.DisabledReason.NO_MARKET
                    )
                    seb.textOff = seb.textOn
                    seb.isEnabled = false
                    seb.isChecked = false
                }
            } else {
                // Outcome k (0-based) goes to button k + 1, after the spinner slot; with no
                // outcomes the range is empty.
                for (i in 1..market.outcomes.size) {
                    val seb = outcomeButtons[i]
                    bindOutcome(
                        seb,
                        event,
                        market,
                        market.outcomes[i - 1],
                        oddsMin,
                        oddsMax
                    )
                }
                // Hides every slot after the last outcome, for example button 3 when there are 2
                // outcomes.
                for (i in market.outcomes.size + 1 until outcomeButtons.size) {
                    outcomeButtons[i].gone()
                }
            }
        } else {
            binding.sportsSpinner.gone()
            // Without specifiers, each title maps to the button at the same index, so buttons past
            // the titles are hidden first.
            for (i in marketRule.titles.size until outcomeButtons.size) {
                outcomeButtons[i].gone()
            }
            if (market == null) {
                repeat(marketRule.titles.size) {
                    val button = outcomeButtons[it]
                    button.visible()
                    val span =
                        ViewUtils.createSpanForReason(context, ViewUtils.DisabledReason.NO_MARKET)
                    button.textOn = span
                    button.textOff = span
                    button.isChecked = false
                    button.isEnabled = false
                }
            } else {
                // Outcome k is drawn on button k, and the loop below hides any button left without
                // an outcome.
                market.outcomes.forEachIndexed { index, outcome ->
                    val button = outcomeButtons[index]
                    bindOutcome(
                        button,
                        event,
                        market,
                        outcome,
                        oddsMin,
                        oddsMax
                    )
                }
                for (i in market.outcomes.size until outcomeButtons.size) {
                    outcomeButtons[i].gone()
                }
            }
        }
    }

    /**
     * Shows the outcome-inactive label in both checked and unchecked states and clears the tag, so
     * the disabled button carries no selection.
     */
    private fun resetOutcomeButton(seb: OutcomeButton) {
        seb.textOn = ViewUtils.createSpanForReason(
            seb.context,
            ViewUtils.DisabledReason.OUTCOME_INACTIVE
        )
        seb.textOff = seb.textOn
        seb.tag = null
        seb.isChecked = false
        seb.isEnabled = false
    }

    private fun onEventClicked(view: View) {
        (view.tag as? Event)?.also { event -> listener.onEventChanged(event) }
    }

    /**
     * Takes the button's current isChecked as the requested state. validateSelection decides
     * whether that state is allowed; if not, the button is unchecked. The listener then receives
     * the selection with the checked state the button ends up with.
     */
    private fun onOutcomeClicked(
        outcome: OutcomeButton,
        view: View
    ) {
        val selection = outcome.tag as? BetSelection2 ?: return
        val isEnable =
            PreMatchMarketUtils.validateSelection(
                context,
                selection, outcome.isChecked
            )
        if (!isEnable) {
            outcome.isChecked = false
        }
        listener.onFilterApplied(selection, outcome.isChecked)
    }

    /**
     * Turns a choice in the row's specifier spinner into an onRowSelected call for that event and
     * row position.
     */
    private inner class OutcomeSpinnerListener(private val spinner: Spinner) :
        AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>,
            view: View,
            position: Int,
            id: Long
        ) {
            val meta = spinner.tag as? SpinnerMeta ?: return
            // Skips the call when the stored position is negative or equals the reported one, so
            // only a move away from the position set in bindOutcomes is passed on.
            if (meta.lastSelectedPos >= 0 && meta.lastSelectedPos != position) {
                val specifier = meta.specifierList[position]
                listener.onRowSelected(meta.id, specifier, meta.eventPos)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }
}
