/*
 * Binds one live-event row: team names, status, clock, league, badges, a two-row score grid, an
 * optional specifier spinner and up to four odds buttons. Listeners are attached once at
 * construction, and bindEvent fills the row on each bind. bindEvent then calls
 * bindSpecifierSpinner, which picks a market either from the spinner's selection or from a
 * per-event market cached in OutcomeRegistry, and hands it to bindButtonTitles. Click handlers
 * read back what binding stored in view tags: the Event on the root, a BetSelection on each usable
 * button and a LiveSpinnerMeta on the spinner.
 */
package app.listener

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import jalvedor.BetSelection
import app.jalvedor.JalvedorHelper
import app.jalvedor.JalvedorSettings
import com.fendetix.sectionedrecyclerview.lib.ItemAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.setTintFromColorRes
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.live.data.LiveEventData
import com.elnetia.plugin.elmelio.live.data.LiveSectionData
import com.elnetia.plugin.elmelio.live.data.LiveSpinnerMeta
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import com.elnetia.plugin.elmelio.widget.OutcomeButton
import app.binding.SprLiveItemBinding
import app.specifier.EventStatusHelper
import ui.lobby.MarketDescriptions
import logging.Logger
import markets.MarketQuery
import app.simulate.dialog.SimNotSupportDialogLauncher
import app.elmelio.rules.SportConfig
import app.ui.util.ViewUtils
import app.util.ChatHelper
import app.util.LocalizedDrawables
import app.util.SimulateFeatureChecker

class LiveEventViewHolder(
    private val binding: SprLiveItemBinding,
    private val clickListener: EventUpdateListener?,
    private val eventListener: TextResolver
) : ItemAdapter.ItemViewHolder(binding.root) {

    private val context = binding.root.context
    /**
     * Button order matches outcome index, so outcome i of the chosen market always goes to the
     * i-th button.
     */
    private val buttons = listOf(
        binding.outcome1,
        binding.outcome2,
        binding.outcome3,
        binding.outcome4
    )
    /**
     * Collects every bound button whose outcome arrived with a nonzero flag, including flag values
     * other than 1 and 2.
     */
    private val flaggedButtons = mutableListOf<OutcomeButton>()

    /**
     * Built on first use and tinted once, then reused by every collapsed spinner view.
     */
    private val arrowDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.drawable.spr_ic_keyboard_arrow_down_black_24dp)?.also {
            it.setTintFromColorRes(context, R.color.text_type2_primary)
        }
    }
    private val minScoreWidth by lazy { context.resources.getDimensionPixelSize(R.dimen.spr_score_min_width) }
    private val darkTextColor by lazy { ContextCompat.getColor(context, R.color.spr_toggle_txt_dark) }
    private val grayColor by lazy { ContextCompat.getColor(context, R.color.spr_gray3) }
    private val absoluteColor by lazy { ContextCompat.getColor(context, R.color.absolute_type2) }

    private val spinnerAdapter by lazy { SpecifierSpinnerAdapter(context) }

    init {
        setupListeners()
    }

    /**
     * Runs once from init, so the adapter, listeners and row count survive rebinding; per-event
     * data is applied in bindEvent.
     */
    fun setupListeners() {
        EventStatusHelper.applyTextColor(binding.viewAll, R.color.text_type2_tertiary)
        binding.score.rowCount = 2
        binding.specifierSpinner.adapter = spinnerAdapter
        binding.specifierSpinner.onItemSelectedListener = SpinnerSelectionListener()
        buttons.forEach { it.setOnClickListener(::onOutcomeClick) }
        binding.root.setOnClickListener(::onRowClick)
    }

    /**
     * The collapsed view shows the arrow on a dark toggle background, while drop-down rows drop
     * any compound drawable the recycled view may still carry and use the plain text colour.
     */
    private inner class SpecifierSpinnerAdapter(context: Context) :
        ArrayAdapter<String>(context, R.layout.spr_spinner) {

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getDropDownView(position, convertView, parent) as TextView
            view.setCompoundDrawables(null, null, null, null)
            view.setTextColor(absoluteColor)
            return view
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent) as TextView
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null)
            view.setTextColor(darkTextColor)
            view.setBackgroundResource(R.drawable.spr_toggle_bg_dark)
            return view
        }
    }

    fun bindEvent(sectionData: LiveSectionData, sport: SportConfig, market: RegularMarketRule, position: Int) {
        val binding = binding
        // Sections that are not LiveEventData leave the row as it was.
        val eventData = sectionData as? LiveEventData ?: return

        // onRowClick reads this tag back, so a click always reports the event from the latest
        // bind.
        binding.root.tag = eventData.event

        binding.team1.text = eventData.event.homeTeamName
        binding.team2.text = eventData.event.awayTeamName

        binding.viewAll.text = EventStatusHelper.getStatusText(eventData.event, market)

        // The chat count shows only when the event has comments and the remote flag is on;
        // otherwise it is hidden so a recycled row does not keep a stale count.
        if (eventData.event.commentsNum > 0 && FirebaseRemoteConfig.getInstance().getBoolean("enable_live_event_list_chat_count")) {
            binding.chatCount.text = ChatHelper.getChatCountLabel(itemView.context, eventData.event.commentsNum)
            binding.chatCount.visible()
        } else {
            binding.chatCount.gone()
        }

        binding.time.text = sport.formatSubtitle(
            eventData.event.playedSeconds,
            eventData.event.period,
            eventData.event.remainingTimeInPeriod,
            eventData.event.matchStatus
        )
        binding.league.text = context.getString(
            R.string.app_common__league_title,
            eventData.event.sport?.category?.name,
            eventData.event.sport?.category?.tournament?.name
        )

        binding.boostSign.setImageDrawable(LocalizedDrawables.getLiveBoostIcon(context))
        eventData.event.sport?.category?.tournament?.let {
            // The boost sign can show only when the event has a tournament and the section asks
            // for it; without a tournament it is hidden.
            binding.boostSign.visibility = if (eventData.showBoostSign) View.VISIBLE else View.GONE
        } ?: {
            binding.boostSign.gone()
        }()
        binding.simulateImg.visibility = if (SimulateFeatureChecker.getInstance().isSimulateAvailable(eventData.event)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.hotImage.setImageDrawable(LocalizedDrawables.getSportsHotIcon(context))
        binding.hotImage.visibility = if (eventData.event.topTeam) View.VISIBLE else View.GONE
        binding.liveVirtualSign.setImageDrawable(LocalizedDrawables.getLiveVirtualIcon(context))
        binding.liveVirtualSign.visibility = if (EventStatusHelper.isVirtualEvent(eventData.event.eventId)) View.VISIBLE else View.GONE
        binding.jalreVan.visibility = if (eventData.event.hasLiveStream()) View.VISIBLE else View.GONE
        binding.sportyGift.visibility = if (eventData.event.hasGift()) View.VISIBLE else View.GONE

        val scores: List<String> = sport.getLiveEventScore(eventData.event.setScore, eventData.event.gameScore, eventData.event.pointScore)
        binding.score.removeAllViews()
        // Scores come in pairs, one value per row per column. For example, six scores give three
        // columns, with indices 0, 2 and 4 in the top row and 1, 3 and 5 in the bottom row.
        binding.score.columnCount = scores.size / 2

        // Even indices fill the first row of the grid, odd indices the second.
        for (i in scores.indices step 2) {
            binding.score.addView(createScoreView(scores[i], i))
        }
        for (i in 1 until scores.size step 2) {
            binding.score.addView(createScoreView(scores[i], i))
        }

        bindSpecifierSpinner(eventData, market, position)
    }

    /**
     * Indices 0 and 1 form the first column of the grid and are drawn white, and all later columns
     * are gray.
     */
    private fun createScoreView(text: String, index: Int) = TextView(context).apply {
        minWidth = minScoreWidth
        this.text = text
        textSize = 12f
        setTextColor(if (index in 0..1) Color.WHITE else grayColor)
    }

    private fun bindSpecifierSpinner(eventData: LiveEventData, market: RegularMarketRule, position: Int) {
        val binding = binding
        val event = eventData.event

        // A null market list is replaced with an empty one before the market lookups below.
        if (eventData.event.markets == null) {
            eventData.event.markets = mutableListOf()
        }
        // The lock is hidden first and only shown again below when the spinner ends up disabled.
        binding.specifierSpinnerLock.gone()
        val mkt = if (market.hasSpecifiers()) {
            val markets = MarketQuery.findMarkets(market.id, event)
            val specifiers = MarketQuery.specifierNames(markets)

            // A parse failure is only logged, and the spinner then shows whatever the adapter
            // holds after the failure.
            runCatching {
                spinnerAdapter.clear()
                spinnerAdapter.addAll(MarketDescriptions.parseSpecifierValues(specifiers))
            }.onFailure {
                Logger.tag("SB_LIVE_PAGE").error(it)
            }

            binding.specifierSpinner.visible()
            // With no matching markets the spinner is disabled, and the lock, reset to an empty
            // disabled state, is shown in its place.
            binding.specifierSpinner.isEnabled = markets.isNotEmpty()
            if (!binding.specifierSpinner.isEnabled) {
                binding.specifierSpinnerLock.resetOutcomeButton()
                binding.specifierSpinnerLock.visible()
            }

            // The stored specifier for this market is mapped to its position. A specifier missing
            // from the list gives indexOf -1, which maxOf lifts to 0, and no stored value also
            // gives 0.
            val selectedIndex = event.getSelectedSpecifier(market.id, eventListener.resolve(market.id))
                ?.let { maxOf(specifiers.indexOf(it), 0) } ?: 0
            // Selecting without animation before the new tag is set means the listener either
            // finds the previous bind's meta or none. The recorded lastSelectedPos then equals
            // this selection, so the bind's own selection is not reported as a user change.
            binding.specifierSpinner.setSelection(selectedIndex, false)

            binding.specifierSpinner.tag = LiveSpinnerMeta(
                lastSelectedPos = binding.specifierSpinner.selectedItemPosition,
                eventPos = position,
                marketId = market.id,
                specifierList = specifiers
            )

            // The market at the selected position feeds the buttons. When the list is shorter, for
            // example empty, getOrNull gives null and every visible button is reset.
            markets.getOrNull(binding.specifierSpinner.selectedItemPosition)
        } else {
            binding.specifierSpinner.gone()
            // Cache the last market matching the rule so later binds reuse it.
            OutcomeRegistry.marketByEvent()[eventData.event] ?: event.markets?.findLast { market.id == it.id }?.also {
                OutcomeRegistry.marketByEvent()[eventData.event] = it
            }
        }
        bindButtonTitles(event, mkt, market.titles)
    }

    private fun bindButtonTitles(event: Event, market: Market?, titles: Array<String>) {
        // Works as a minimum: three titles bind buttons 0 to 2 and hide button 3, while six titles
        // bind all four.
        val m = titles.size.takeIf { it < buttons.size } ?: buttons.size
        for (i in 0 until buttons.size) {
            if (i < m) {
                bindOutcomeButton(buttons[i], event, i, market)
            } else {
                buttons[i].gone()
            }
        }
    }

    private fun bindOutcomeButton(button: OutcomeButton, event: Event, index: Int, market: Market?) {
        button.visible()
        val outcome = market?.outcomes?.takeIf { it.size > index }?.get(index)
        // A button becomes usable only when the market status is 0, the outcome's isActive is 1
        // and the odds are not blank. Otherwise it is reset, so the click handler finds no
        // BetSelection tag and ignores it.
        if (market != null && outcome != null && market.status == 0 && outcome.isActive == 1 && outcome.odds.isNotBlank()) {
            button.tag = BetSelection(event, market, outcome)
            button.textOn = outcome.odds
            button.textOff = outcome.odds
            button.isChecked = JalvedorSettings.isOutcomeSelected(event, market, outcome)
            button.isEnabled = true
            OutcomeRegistry.buttons().add(button)

            // Flag 1 shows an upward change and 2 a downward one; the flag is then cleared so a
            // later bind does not show the same change again.
            when (outcome.flag) {
                1 -> button.flagUp()
                2 -> button.flagDown()
            }
            if (outcome.flag != 0) {
                flaggedButtons.add(button)
            }
            outcome.flag = 0
        } else {
            button.resetOutcomeButton()
            outcome?.flag = 0
        }
    }

    /**
     * Clears the tag, text, check state and enabled state together, so a reused button never
     * carries an old selection.
     */
    private fun OutcomeButton.resetOutcomeButton() {
        val span = ViewUtils.createSpan(context)
        textOn = span
        textOff = span
        tag = null
        isChecked = false
        isEnabled = false
    }

    // Walks the ContextWrapper chain until an Activity is found.
    private fun Context.findActivity(): Activity? {
        var current: Context? = this
        while (current != null) {
            if (current is Activity) return current
            // A context that is neither an Activity nor a ContextWrapper ends the search with
            // null.
            current = (current as? ContextWrapper)?.baseContext ?: return null
        }
        return null
    }

    private fun onOutcomeClick(v: View) {
        val selection = v.tag as? BetSelection ?: return
        val button = v as? OutcomeButton ?: return

        // The button's checked state after the click is passed as the wanted state, so the check
        // below sees the result of this toggle.
        toggleOutcome(selection, button)
        // Confirmation is asked for only when a selection was just added, the jalvedor is enabled
        // and the selection is not blocked.
        if (JalvedorSettings.isJalvedorEnabled() && button.isChecked && !JalvedorSettings.isSelectionBlocked(selection)) {
            JalvedorSettings.confirmSelection(context.findActivity(), selection, OutcomeSelectionCallback(button, selection))
        }
    }

    private fun toggleOutcome(selection: BetSelection, toggleButton: OutcomeButton) {
        // When the settings reject the change, the button is unchecked again. A dialog then
        // explains the rejection: a bet warning in sim-live mode, or a common dialog otherwise.
        if (!JalvedorSettings.selectOutcome(selection.event, selection.market, selection.outcome, toggleButton.isChecked)) {
            toggleButton.isChecked = false
            if (EventStatusHelper.isSimLive()) {
                val boolean = JalvedorSettings.isJalvedorEnabled()
                JalvedorSettings.showBetWarning(context.findActivity(), boolean)
            } else {
                JalvedorHelper.showCommonDialog(context.findActivity())
            }
        }
    }

    private fun onRowClick(v: View) {
        val event = v.tag as? Event ?: return
        clickListener?.onEventUpdated(event)
    }

    private inner class SpinnerSelectionListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
            val meta = binding.specifierSpinner.tag as? LiveSpinnerMeta ?: return
            // Only real changes are reported: a negative lastSelectedPos or reselecting the
            // recorded position is ignored, and pos indexes the same specifier list that filled
            // the adapter.
            if (meta.lastSelectedPos >= 0 && meta.lastSelectedPos != pos) {
                eventListener.report(meta.eventPos, meta.marketId, meta.specifierList[pos])
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    private class OutcomeSelectionCallback(
        private val button: OutcomeButton,
        private val selection: BetSelection
    ) : SimNotSupportDialogLauncher.NotSupportListener {
        /**
         * If the user declines, the button is unchecked and the outcome is deselected in the
         * jalvedor settings.
         */
        override fun onResult(selected: Boolean) {
            // On decline, the unchecked state is also passed to selectOutcome, so the button and
            // the stored selection agree.
            if (!selected) {
                button.isChecked = false
                JalvedorSettings.selectOutcome(selection.event, selection.market, selection.outcome, button.isChecked)
            }
        }
    }
}
