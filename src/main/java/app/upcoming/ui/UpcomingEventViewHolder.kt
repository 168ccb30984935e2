/*
 * Binds one upcoming-event row. bindEvent fills the header, picks a specifier for the given market
 * rule, fills the specifier spinner and then calls bindButtons, which fills up to four outcome
 * buttons through bindOutcomeButton. Views and listeners are wired once in init, and bindEvent can
 * run again on a recycled row. Per-row data is kept in view tags: the event on leftContent,
 * UpcomingSpinnerMeta on the spinner and UpcomingOutcomeMeta on each button, and the handlers read
 * it back from there. An outcome tap toggles the selection in JalvedorSettings, may pass through a
 * confirmation that can undo it, and then reports to callbacks.
 */
package app.upcoming.ui

import android.view.View
import android.widget.AdapterView
import app.jalvedor.BetSelection2
import app.jalvedor.JalvedorSettings
import com.fendetix.sectionedrecyclerview.lib.ItemAdapter
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.data.Outcome
import com.elnetia.plugin.elmelio.live.data.UpcomingOutcomeMeta
import com.elnetia.plugin.elmelio.live.data.UpcomingSpinnerMeta
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import com.elnetia.plugin.elmelio.widget.OutcomeButton
import app.binding.SportEventItemBinding
import items.EventItem
import items.MarketSpinnerAdapter
import java.math.BigDecimal
import java.util.Date
import ui.lobby.MarketDescriptions
import app.prematch.PreMatchMarketUtils
import app.simulate.dialog.SimNotSupportDialogLauncher
import app.specifier.EventStatusHelper
import app.ui.util.ViewUtils
import app.util.LocalizedDrawables
import app.util.SimulateFeatureChecker

class UpcomingEventViewHolder(
    private val binding: SportEventItemBinding,
    private val eventListener: LabelFormatter,
    private val callbacks: MarketCallbacks?
) : ItemAdapter.ItemViewHolder(binding.root) {
    private val context = binding.root.context
    private val spinnerAdapter by lazy { MarketSpinnerAdapter(context, R.layout.spr_spinner) }
    /**
     * Fixed order outcome1 to outcome4. Slot 0 is reserved when the rule has specifiers, so
     * outcomes then start at slot 1. It is assigned in bindViews, which init runs before any bind.
     */
    private lateinit var buttons: List<OutcomeButton>

    init {
        bindViews()
    }

    private fun bindViews() {
        EventStatusHelper.tint(binding.marketCount, R.color.cmn_cool_grey)
        binding.sportsSpinner.adapter = spinnerAdapter
        // The listener reads the spinner tag when a selection happens rather than capturing row
        // data, so it stays valid after the row is rebound.
        binding.sportsSpinner.onItemSelectedListener = SpecifierSpinnerListener(binding, this)

        val buttons = listOf(
            binding.outcome1,
            binding.outcome2,
            binding.outcome3,
            binding.outcome4
        )
        for (outcome in buttons) {
            // Click handlers are set once per holder, and each one reads whatever tag the latest
            // bind left on the view.
            outcome.setOnClickListener { view -> onOutcomeClick(outcome, this, view) }
        }
        this.buttons = buttons
        binding.leftContent.setOnClickListener { view -> onEventClick(this, view) }
        binding.oddsBoostImg.setImageDrawable(LocalizedDrawables.getOddsBoostIcon(context))
        binding.virtualImg.setImageDrawable(LocalizedDrawables.getLiveVirtualIcon(context))
        binding.topTeamImg.setImageDrawable(LocalizedDrawables.getSportsHotIcon(context))
    }

    /**
     * eventPos is only stored in the spinner meta, so a specifier change can be reported back to
     * eventListener for the right row.
     */
    fun bindEvent(
        data: EventItem,
        marketRule: RegularMarketRule,
        eventPos: Int
    ) {
        // onEventClick reads this tag to find the tapped event.
        binding.leftContent.tag = data.event
        binding.sportDividerLine.visibility =
            if (!data.hideDivider) View.VISIBLE else View.GONE
        binding.simulateImg.visibility =
            if (SimulateFeatureChecker.getInstance().isSupported(data.event)) View.VISIBLE else View.GONE
        binding.oddsBoostImg.visibility =
            if (data.event.oddsBoost) View.VISIBLE else View.GONE
        binding.topTeamImg.visibility =
            if (data.event.topTeam) View.VISIBLE else View.GONE
        binding.virtualImg.visibility =
            if (EventStatusHelper.isVirtual(data.event.eventId)) View.VISIBLE else View.GONE

        val eventTime = AmountFormatter.DateFormatHolder.getDateFormat().format(Date(data.event.estimateStartTime))
        binding.time.text = eventTime

        // gameId only decides whether any text appears; the text itself comes from the whole
        // event. A null gameId writes an empty string, which clears text left by a previous row.
        binding.idText.text = data.event.gameId?.let {
            EventStatusHelper.getGameIdText(data.event)
        } ?: ""

        val commentsNum = data.event.commentsNum
        binding.commentsCount.text = context.getString(
            R.string.live__comment_count,
            Math.min(commentsNum, 999).toString()
        )
        binding.commentsCount.visibility = if(commentsNum > 0) View.VISIBLE else View.GONE

        // category - tournament name
        val category = data.categoryName
        val tournament = data.tournamentName
        val categoryTournamentName = binding.categoryTournamentName
        // Both names must be non-empty. If either is missing, or hideCategory is set, the line is
        // hidden instead of showing a lone name with a dash.
        if (!data.hideCategory && !category.isNullOrEmpty() && !tournament.isNullOrEmpty()) {
            categoryTournamentName.text = "${data.categoryName} - ${data.tournamentName}"
            categoryTournamentName.visible()
        } else {
            categoryTournamentName.gone()
        }

        binding.homeTeam.text = data.event.homeTeamName
        binding.awayTeam.text = data.event.awayTeamName
        binding.marketCount.text = EventStatusHelper.getMarketCountText(data.event, marketRule)
        binding.jalreVan.visibility = if (data.event.hasLiveStream()) View.VISIBLE else View.GONE
        binding.sportsViewAllText.visibility = if (data.showViewAll) View.VISIBLE else View.GONE
        val hasSpecifier = marketRule.hasSpecifiers()
        val specifierList = data.getSpecifiers(marketRule.id)
        // With no callbacks or no stake range, both bounds become zero. They feed specifier
        // picking and the activated state of each odds button.
        val minOdds = callbacks?.stakeRange?.first ?: BigDecimal.ZERO
        val maxOdds = callbacks?.stakeRange?.second ?: BigDecimal.ZERO
        // Only rules with specifiers pick one; otherwise getMarket is called with a null
        // specifier.
        val specifier =
            if (hasSpecifier) data.pickSpecifier(
                marketRule.id,
                eventListener.format(marketRule.id),
                minOdds,
                maxOdds
            ) else null
        val market = data.getMarket(marketRule.id, specifier)
        if (hasSpecifier) {
            // Stored so SpecifierSpinnerListener can map a spinner position back to a raw
            // specifier, because the adapter holds only parsed display values.
            binding.sportsSpinner.tag =
                UpcomingSpinnerMeta(
                    eventPos,
                    marketRule.id,
                    specifierList
                )
            spinnerAdapter.clear()
            spinnerAdapter.addAll(MarketDescriptions.parseSpecifierValues(specifierList))
            // A picked specifier missing from the list (indexOf gives -1) falls back to position
            // 0, and so does no pick.
            binding.sportsSpinner.setSelection(
                if (specifier != null) Math.max(specifierList.indexOf(specifier), 0) else 0,
                false
            )
            binding.sportsSpinner.visibility =
                if (market != null && specifierList.isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            binding.sportsSpinner.gone()
        }
        bindButtons(hasSpecifier,  specifierList.isEmpty(), market, marketRule, data.event, minOdds, maxOdds)
    }

    private fun bindButtons(
        hasSpecifier: Boolean,
        specifiersEmpty: Boolean,
        market: Market?,
        rule: RegularMarketRule,
        event: Event,
        minOdds: BigDecimal,
        maxOdds: BigDecimal
    ) {

        // Slot 0 is hidden whenever specifiers exist.
        if (hasSpecifier) {
            buttons[0].gone()
        }
        // Hides the slots past the rule's titles. With specifiers and 2 titles the start is 1 + 2
        // = 3, so only slot 3 is hidden. Without specifiers and 3 titles, slot 3 is hidden.
        for (i in (if (hasSpecifier) 1 else 0) + rule.outcomeTitles.size until buttons.size) {
            buttons[i].gone()
        }

        // Placeholder case. With specifiers it applies when the market is missing or the specifier
        // list is empty; without them, only when the market is missing.
        if (hasSpecifier && (market == null || specifiersEmpty) || !hasSpecifier && market == null) {
            // With specifiers the count includes slot 0, so that slot is shown again: for 2
            // titles, slots 0 to 2 show a disabled NO_MARKET label.
            val buttonCount = if (hasSpecifier) rule.outcomeTitles.size + 1 else rule.outcomeTitles.size
            for (i in 0 until buttonCount) {
                val button = buttons[i]
                button.visible()
                val reason = ViewUtils.DisabledReason.NO_MARKET
                val span = ViewUtils.createSpanForReason(context, reason)
                button.setTextOn(span)
                button.setTextOff(span)
                button.isEnabled = false
                button.isChecked = false
            }
        } else if (market != null) {
            // Outcomes fill the slots in market order after any reserved slot. Every slot after
            // the last outcome is then hidden, which overrides the title-based hiding above.
            var index = if (hasSpecifier) 1 else 0

            for (outcome in market.outcomes) {
                val button = buttons[index]
                bindOutcomeButton(button, market, outcome, event, minOdds, maxOdds)
                index++
            }
            for (i in index until buttons.size) {
                buttons[i].gone()
            }
        }
    }

    /**
     * Text-on and text-off always get the same value, so the label does not change with the
     * checked state.
     */
    private fun bindOutcomeButton(
        button: OutcomeButton,
        market: Market,
        outcome: Outcome,
        event: Event,
        minOdds: BigDecimal,
        maxOdds: BigDecimal
    ) {
        button.visible()
        // Only market status 0 gets per-outcome binding. Any other status shows MARKET_INACTIVE,
        // disables the button and leaves its tag unchanged.
        if (market.status == 0) {
            // isActive must be exactly 1 for the button to be enabled.
            button.isEnabled = outcome.isActive == 1
            if (button.isEnabled) {
                button.setTextOn(outcome.odds)
                button.setTextOff(outcome.odds)
                val odds = outcome.odds
                // The activated state marks odds that PreMatchMarketUtils finds within the min and
                // max bounds computed in bindEvent.
                button.setActivated(PreMatchMarketUtils.isOddsInRange(minOdds, maxOdds, odds))
            } else {
                val span = ViewUtils.createSpanForReason(
                    context,
                    ViewUtils.DisabledReason.OUTCOME_INACTIVE
                )
                button.setTextOff(span)
                button.setTextOn(span)
            }
            // show the odds change indicator once, then reset the flag
            val arrowFlag = outcome.flag
            // Flag 1 shows the up arrow and flag 2 the down arrow. Any other value shows no arrow
            // and is left unchanged.
            if (arrowFlag == 1) {
                button.showOddsUp()
                outcome.flag = 0
            } else if (arrowFlag == 2) {
                button.showOddsDown()
                outcome.flag = 0
            }
            // The checked state is recomputed from JalvedorSettings on every bind, so a recycled
            // button does not keep the previous row's selection.
            button.isChecked = JalvedorSettings.isSelected(event, market, outcome)
            // onOutcomeClick reads this tag to rebuild the tapped selection.
            button.tag =
                UpcomingOutcomeMeta(
                    BetSelection2(event, market, outcome)
                )
        } else {
            button.text =
                ViewUtils.createSpanForReason(context, ViewUtils.DisabledReason.MARKET_INACTIVE)
            button.isEnabled = false
        }
    }

    class SpecifierSpinnerListener(
        private val binding: SportEventItemBinding,
        private val viewHolder: UpcomingEventViewHolder
    ) : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            // A spinner without an UpcomingSpinnerMeta tag is ignored. The position is checked
            // against the list stored at bind time before it is used as an index.
            val meta = binding.sportsSpinner.tag as? UpcomingSpinnerMeta ?: return
            if (position < 0 || position >= meta.specifierList.size) return
            // Reports the row position, the market id and the raw specifier at the chosen
            // position.
            viewHolder.eventListener
                .onChanged(meta.eventPos, meta.marketId, meta.specifierList[position])
        }
    }


    private fun onOutcomeClick(
        button: OutcomeButton,
        viewHolder: UpcomingEventViewHolder, view: View
    ) {
        // Only buttons bound for a status-0 market carry this tag; a tap on any other button does
        // nothing.
        val meta = view.tag as? UpcomingOutcomeMeta
        if (meta != null) {

            // Passes the button's current checked state. If toggleSelection returns false, the
            // button is forced back to unchecked.
            val canUpdate = JalvedorSettings.toggleSelection(
                meta.selection.event,
                meta.selection.market,
                meta.selection.outcome,
                button.isChecked
            )
            if (!canUpdate) {
                button.isChecked = false
            }
            // The meta records the final checked state and the toggle result, for whoever receives
            // onOutcomeSelected.
            meta.checked = button.isChecked
            meta.canUpdate = canUpdate
            // Confirmation is asked only when the setting requires it, the button ended up
            // checked, and this selection is not yet confirmed. In that case onOutcomeSelected
            // waits for BetConfirmCallback; otherwise it is called at once.
            if (JalvedorSettings.shouldConfirm() && button.isChecked &&
                !JalvedorSettings.isConfirmed(meta.selection)
            ) {
                JalvedorSettings.confirm(
                    viewHolder.context, meta.selection,
                    BetConfirmCallback(button, meta, viewHolder)
                )
            } else {
                viewHolder.callbacks?.onOutcomeSelected(meta)
            }
        }
    }

    class BetConfirmCallback(
        private val button: OutcomeButton,
        private val meta: UpcomingOutcomeMeta,
        private val viewHolder: UpcomingEventViewHolder
    ) :
        SimNotSupportDialogLauncher.NotSupportListener {
        /**
         * Declining unchecks the button and passes false to toggleSelection to reverse the tap,
         * and onOutcomeSelected is not called. Accepting forwards the meta prepared in
         * onOutcomeClick.
         */
        override fun onResult(confirmed: Boolean) {
            if (!confirmed) {
                button.isChecked = false
                JalvedorSettings.toggleSelection(
                    meta.selection.event,
                    meta.selection.market,
                    meta.selection.outcome, button.isChecked
                )
            } else {
                viewHolder.callbacks?.onOutcomeSelected(meta)
            }
        }
    }

    private fun onEventClick(
        viewHolder: UpcomingEventViewHolder,
        it: View
    ) {
        // Reads the event that bindEvent stored; a view without an Event tag does nothing.
        val event = it.tag as? Event ?: return
        viewHolder.callbacks?.onEventSelected(event)
    }
}
