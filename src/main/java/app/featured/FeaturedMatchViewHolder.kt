/*
 * Binds one featured match into a list row: event badges, league line, team icons and names,
 * either a kickoff date and time or a live clock and score, a market description, and up to three
 * outcome toggles. Each click handler reads back a tag that bind stored on its view. Outcome
 * clicks send selections to JalvedorSettings, and JalvedorSettings calls refreshOutcomeButtons on
 * every registered holder, so release() must end that link. An info popup is built on the first
 * info click, reused after that, and dismissed automatically after three seconds.
 */
package app.featured

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.jalvedor.BetSelection2
import app.jalvedor.JalvedorHelper
import app.jalvedor.JalvedorSettings
import app.binding.FeaturedMatchInfoPopupBinding
import app.binding.FeaturedMatchItemBinding
import app.gift.bizname.ActiveState
import app.gift.bizname.FeaturedType
import app.elmelio.rules.SportRegistry
import app.simulate.dialog.SimNotSupportDialogLauncher
import app.specifier.SimTicketUtils
import app.ui.util.ViewUtils
import app.util.ActivityNavigator
import app.util.LocalizedDrawables
import app.util.ServiceLocator
import app.util.SimulateFeatureChecker
import collection.CollectionData
import collection.DataCollectionListener
import com.elnetia.android.gp.R
import com.elnetia.android.service.ImageService
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import com.elnetia.plugin.event.EventActivity
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.FeaturedMatch
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.prematch.PreMatchSportActivity
import com.elnetia.plugin.elmelio.widget.OutcomeView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each instance registers itself with JalvedorSettings on construction and stays registered until
 * release() is called.
 */
class FeaturedMatchViewHolder(
    private val binding: FeaturedMatchItemBinding,
    private val listener: FeaturedMatchClickListener?,
    private val betCallback: DataCollectionListener?
) : RecyclerView.ViewHolder(binding.root), JalvedorSettings.JalvedorListener {

    /**
     * Taken from the row's root view. It is used for resources, intents and dialogs, so it lives
     * as long as that view does.
     */
    private val context = binding.root.context

    /**
     * Lazy, so ServiceLocator is only asked when the first team icon URL needs loading.
     */
    private val imageService: ImageService by lazy { ServiceLocator.getImageService() }

    private val sportRepo: SportRegistry by lazy { SportRegistry.getInstance() }

    //cache resources
    private val dayMonthFormat: SimpleDateFormat by lazy { SimpleDateFormat("dd/MM", Locale.US) }
    /**
     * The US locale keeps digits in ASCII whatever the device language is. Like dayMonthFormat,
     * one formatter is kept per holder and reused on every bind.
     */
    private val timeFormat: SimpleDateFormat by lazy { SimpleDateFormat("HH:mm", Locale.US) }
    /**
     * Start padding for marketDesc. bindMarketDesc applies it only when a sub description adds the
     * info icon, and uses 0 otherwise.
     */
    private val textPaddingPx by lazy { ViewUtils.dpToPx(context, 16) }
    /**
     * Applied once in styleOutcome to the outer edge of both buttons in each outcome view.
     */
    private val oddsPaddingPx by lazy { context.resources.getDimensionPixelSize(R.dimen.featured_match_odds_padding) }
    private val toggleTextColor by lazy { ContextCompat.getColorStateList(context, R.color.spr_toggle_txt_light) }
    private val infoIcon by lazy { ContextCompat.getDrawable(context, R.drawable.ic_info_filled) }

    /**
     * One popup layout per holder. Its root is used directly as the text view, and every popup
     * this holder shows displays it.
     */
    private val popupBinding by lazy { FeaturedMatchInfoPopupBinding.inflate(LayoutInflater.from(context)) }
    /**
     * Reused across binds. bind clones the current layout into it first, so biases from an earlier
     * row are replaced, not kept.
     */
    private val constraintSet by lazy { ConstraintSet() }

    /**
     * Stays null until the first info click. Whether it is null decides which function
     * onTournamentClick hands to the listener.
     */
    private var infoPopup: PopupWindow? = null
    /**
     * The pending auto-dismiss. It is cancelled when a new popup is shown or the popup is
     * dismissed.
     */
    private var popupJob: Job? = null

    init {
        // Paired with release(). Without that call, JalvedorSettings keeps a reference to this
        // holder and keeps calling refreshOutcomeButtons on it.
        JalvedorSettings.addListener(this)

        binding.root.setOnClickListener { onMatchClick(it) }
        binding.league.setOnClickListener { onEventClick(it) }
        binding.marketDesc.setOnClickListener { onTournamentClick(it) }

        // The three outcome views share the same styling and handler. The handler works from each
        // view's tag, so bind only has to change tags, not listeners.
        listOf(binding.outcome1, binding.outcome2, binding.outcome3)
            .forEach {
                styleOutcome(it)
                it.setOnClickListener { view -> onOutcomeClick(it, view) }
            }

        binding.imgBriteRa.setImageDrawable(LocalizedDrawables.getOddsBoostIcon(context))
        binding.imgHot.setImageDrawable(LocalizedDrawables.getSportsHotIcon(context))
    }

    fun release() {
        JalvedorSettings.removeListener(this)
    }

    /**
     * Called through JalvedorSettings whenever selections change. Each view syncs its checked
     * state from its own tag, so rows bound earlier show selections changed elsewhere.
     */
    override fun refreshOutcomeButtons() {
        listOf(binding.outcome1, binding.outcome2, binding.outcome3)
            .forEach { it.syncCheckedFromTag() }
    }

    /**
     * Runs only from init. bind never changes text size, colour or padding, so recycled holders
     * keep this styling.
     */
    private fun styleOutcome(outcome: OutcomeView) {
        outcome.setTextSize(13f)
        outcome.setTextColor(toggleTextColor)
        outcome.setLeftPadding(oddsPaddingPx, 0, 0, 0)
        outcome.setRightPadding(0, 0, oddsPaddingPx, 0)
    }

    /**
     * Every visibility and text is set on both branches because holders are recycled. A value left
     * unset would show the previous match. The tags set here on root, league, marketDesc and
     * outcomes are what the click handlers read later.
     */
    fun bind(data: FeaturedMatch) {
        val event = data.event
        val date = Date(event.estimateStartTime)
        // With no rule for the sport, the live time is left empty.
        val sportConfig = sportRepo.getSport(event.sport.id)

        binding.root.tag = data

        binding.imgSim.setImageDrawable(LocalizedDrawables.getSportSimLabelIcon(context))
        binding.imgSim.isVisible = SimulateFeatureChecker.getInstance().isSimulate(event)

        binding.imgLiveBoost.setImageDrawable(LocalizedDrawables.getLiveBoostIcon(binding.root.context))
        // Shown only when the data allows a boost and the status is 1 or 2. With status 0 it is
        // always hidden.
        binding.imgLiveBoost.isVisible = data.showBoost && (event.status == 1 || event.status == 2)

        binding.imgBriteRa.setImageDrawable(LocalizedDrawables.getOddsBoostIcon(context))
        binding.imgBriteRa.isVisible = event.oddsBoost && event.status == 0

        binding.imgHot.setImageDrawable(LocalizedDrawables.getSportsHotIcon(context))
        binding.imgHot.isVisible = event.topTeam

        binding.imgJalreVan.isVisible = event.hasLiveStream()
        binding.imgSportyFm.isVisible = event.hasAudioStream()
        binding.imgSportyGift.isVisible = event.hasGift()

        binding.league.tag = data.event
        // The builder starts empty, so the underline covers the whole "category - tournament"
        // text. If building it throws, the text becomes null and the league line shows nothing.
        binding.league.text = runCatching {
            SpannableStringBuilder().apply {
                val underline = UnderlineSpan()
                val start = length

                event.sport.category.run {
                    append("$name - ${tournament.name}")
                }
                setSpan(underline, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }.getOrNull()

        val homeTeamIcon = event.homeTeamIcon
        val awayTeamIcon = event.awayTeamIcon

        // Three cases: a URL loads the remote image, with the default logo as placeholder and as
        // error image; no URL with displayDefaultIcon shows the local default; otherwise the icon
        // is removed from layout. The away icon below follows the same rules.
        if (!homeTeamIcon.isNullOrBlank()) {
            imageService.loadImageInto(
                    event.homeTeamIcon,
                    binding.imgTeamHome,
                    R.drawable.ic_default_league_logo_home,
                    R.drawable.ic_default_league_logo_home)
            binding.imgTeamHome.visible()
        } else if (data.displayDefaultIcon) {
            binding.imgTeamHome.setImageResource(R.drawable.ic_default_league_logo_home)
            binding.imgTeamHome.visible()
        } else {
            binding.imgTeamHome.gone()
        }

        if (!awayTeamIcon.isNullOrBlank()) {
            imageService.loadImageInto(
                event.awayTeamIcon,
                binding.imgTeamAway,
                R.drawable.ic_default_league_logo_away,
                R.drawable.ic_default_league_logo_away)
            binding.imgTeamAway.visible()
        } else if (data.displayDefaultIcon) {
            binding.imgTeamAway.setImageResource(R.drawable.ic_default_league_logo_away)
            binding.imgTeamAway.visible()
        } else {
            binding.imgTeamAway.gone()
        }

        // Team names sit higher, at a bias of 0.4, when their icon is gone, and at 0.55 when an
        // icon takes space. Example: a blank home URL with displayDefaultIcon false gives a home
        // bias of 0.4.
        constraintSet.run {
            clone(binding.root)
            setVerticalBias(R.id.team_home, if (homeTeamIcon.isNullOrBlank() && !data.displayDefaultIcon) 0.4f else 0.55f)
            setVerticalBias(R.id.team_away, if (awayTeamIcon.isNullOrBlank() && !data.displayDefaultIcon) 0.4f else 0.55f)
            applyTo(binding.root)
        }

        binding.teamHome.text = event.homeTeamName
        binding.teamAway.text = event.awayTeamName

        // Status 0 fills the prematch views. A start time on today's date shows the "today"
        // string; any other date shows day/month, such as "05/03". The time is always shown as
        // 24-hour HH:mm.
        if (event.status == 0) {
            binding.prematchTime.text = timeFormat.format(date)
            if (DateUtils.isToday(event.estimateStartTime)) {
                binding.prematchDate.setText(R.string.common_dates__today)
            } else {
                binding.prematchDate.text = dayMonthFormat.format(date)
            }
        } else {
            // With no sport rule, or a null subtitle, the live time is an empty string.
            binding.liveTime.text = sportConfig?.formatSubtitle(event.playedSeconds,
                    event.period, event.remainingTimeInPeriod, event.matchStatus) ?: ""
            // The score is split on ':'. "2:1" becomes "2 - 1". "2" has no second part, so the
            // index error is caught and the score shows as empty.
            binding.liveScore.text = event.setScore?.let { score ->
                runCatching {
                    val scoreArray = score.split(":")
                    "${scoreArray[0]} - ${scoreArray[1]}"
                }.getOrNull()
            } ?: ""
        }
        // Only the two groups change visibility. Texts from the branch not taken keep their old
        // values but stay hidden.
        binding.groupLive.isVisible = event.status != 0
        binding.groupPrematch.isVisible = event.status == 0

        bindMarketDesc(data.marketDescMain, data.marketDescSub)

        //bind outcomes; with two titles the middle slot gets no title and stays hidden
        val outcomeViews = if (data.marketTitles.size == 2)
            listOf(binding.outcome1, binding.outcome3, binding.outcome2)
        else
            listOf(binding.outcome1, binding.outcome2, binding.outcome3)

        outcomeViews.forEachIndexed { index, outcomeView ->
            bindOutcome(outcomeView, event, data.market, data.marketTitles, index)
        }
    }

    /**
     * The sub description is stored as the tag for onTournamentClick. A blank one removes both the
     * info icon and the start padding.
     */
    private fun bindMarketDesc(mainDesc: String, subDesc: String) = binding.marketDesc.run {
        tag = subDesc
        text = mainDesc
        setCompoundDrawablesWithIntrinsicBounds(null, null, if (subDesc.isBlank()) null else infoIcon, null)
        setPadding(if (subDesc.isBlank()) 0 else textPaddingPx, 0, 0, 0)
    }

    private fun bindOutcome(
        outcome: OutcomeView,
        event: Event,
        market: Market,
        titles: List<String>,
        index: Int
    ) {
        // An index with no title hides the view and skips all other binding.
        outcome.isVisible = index <= titles.lastIndex
        if (!outcome.isVisible) return

        if (index <= titles.lastIndex)
            titles[index].let {
                outcome.leftButton.textOn = it
                outcome.leftButton.textOff = it
            }

        // The title stays, but odds are cleared and the toggle is disabled when any of these
        // holds: market status is not 0, no outcome exists at this index, the outcome is inactive,
        // or its odds are blank.
        if (market.status != 0 || index > market.outcomes.lastIndex ||
            market.outcomes[index].isActive == ActiveState.INACTIVE.code ||
            market.outcomes[index].odds.isBlank()) {
            resetOutcome(outcome)
            return
        }

        val outcomeData = market.outcomes[index]
        outcome.run {
            rightButton.textOn = outcomeData.odds
            rightButton.textOff = outcomeData.odds
            // A fresh BetSelection2 is built on each bind. onOutcomeClick and the refresh sync
            // both read it.
            tag = BetSelection2(event, market, outcomeData)
            isChecked = JalvedorSettings.isSelected(event, market, outcomeData)
            isEnabled = true

            // Flags 1 and 2 each start a one-time right-button update and are then set back to 0
            // on the shared outcome object. A later bind of the same data therefore takes the
            // resetButtons branch.
            when (outcomeData.flag) {
                1 -> {
                    refreshRightButton()
                    outcomeData.flag = 0
                }
                2 -> {
                    resetRightButton()
                    outcomeData.flag = 0
                }
                else -> resetButtons()
            }
        }
    }

    /**
     * With a null tag, clicks create no selection. The odds text becomes the span from
     * ViewUtils.createSpan, and the view is left unchecked and disabled.
     */
    private fun resetOutcome(outcome: OutcomeView) {
        outcome.run {
            tag = null
            ViewUtils.createSpan(context).run {
                rightButton.textOn = this
                rightButton.textOff = this
            }
            isChecked = false
            isEnabled = false
        }
    }

    /**
     * Opens the sport screen filtered to this event's single tournament. The league tag is an
     * Event, and anything else makes the click do nothing.
     */
    private fun onEventClick(view: View) {
        val event = view.tag as? Event ?: return
        Intent(context, PreMatchSportActivity::class.java).apply {
            putStringArrayListExtra("key_tournament_ids", arrayListOf(event.sport.category.tournament.id))
            putExtra("key_tournament_name", event.sport.category.tournament.name)
            putExtra("key_sport_id", event.sport.id)
            putExtra("key_sport_time", 0L)
            ActivityNavigator.startActivity(context, this)
        }
    }

    /**
     * A blank or missing sub description is ignored. Otherwise the listener gets the text and a
     * function taking the text and a coroutine scope: initInfoPopup the first time, then
     * showPopupInfo once the popup exists.
     */
    private fun onTournamentClick(view: View) {
        (view.tag as? String)?.let {
            if (it.isBlank()) return

            listener?.onInfoClick(it, if (infoPopup != null) this::showPopupInfo else this::initInfoPopup)
        }
    }

    private fun onOutcomeClick(outcome: OutcomeView, view: View) {
        // Logged on every outcome click, whether or not a selection is attached.
        ServiceLocator.getReportHelperService().logContentView("Home_RecommendMatch", null, null)
        // The state is toggled before addSelection, which passes the new state. If the jalvedor
        // refuses the selection, addSelection turns it back off.
        outcome.isChecked = !outcome.isChecked

        (outcome.tag as? BetSelection2)?.let { selection ->
            addSelection(outcome, selection)
            // Runs after addSelection, so it only sees the state that survived it. A rejected
            // selection is already unchecked and so is skipped here.
            confirmSelection(outcome, selection)

            // Collected only when the outcome ends up checked. A null event id or outcome id
            // becomes "", and a null market id becomes 0.
            if (outcome.isChecked) {
                betCallback?.onDataCollected(CollectionData("featured_match",
                        selection.event.eventId ?: "",
                        selection.market.id?.toInt() ?: 0,
                        selection.outcome?.id ?: ""))
            }
        }
    }

    /**
     * Status 0 opens the prematch event screen tagged as a featured match. Any other status opens
     * EventActivity with source 5 and the same featured type.
     */
    private fun onMatchClick(view: View) {
        (view.tag as? FeaturedMatch)?.event?.run {
            Intent().apply {
                putExtra(EventActivity.EXTRA_EVENT_ID, eventId)
                if (status == 0) {
                    putExtra(PreMatchEventActivity.EXTRA_FEATURED_TYPE, FeaturedType.FeaturedMatch.code)
                    setClass(context, PreMatchEventActivity::class.java)
                    ActivityNavigator.startActivity(context, this)
                } else {
                    putExtra(EventActivity.EXTRA_SOURCE, 5)
                    putExtra(EventActivity.EXTRA_AI_SOURCE, FeaturedType.FeaturedMatch.code)
                    setClass(context, EventActivity::class.java)
                    EventActivity.startEventActivity(context, this)
                }
            }
        }
    }

    /**
     * outcome.isChecked already holds the new state, so a true result leaves the toggle as the
     * user set it.
     */
    private fun addSelection(outcome: OutcomeView, selection: BetSelection2) {
        // A true result means the jalvedor accepted the change. Otherwise the outcome is unchecked
        // and a limit dialog or the common dialog is shown.
        if (JalvedorSettings.addSelection(selection.event, selection.market, selection.outcome, outcome.isChecked))
            return

        outcome.isChecked = false
        if (SimTicketUtils.shouldShowSimDialog())
            JalvedorSettings.showSimLimit(context, JalvedorSettings.isMultiBet())
        else
            JalvedorHelper.showCommonDialog(context)
    }

    /**
     * Only in multi-bet mode, for a checked outcome that is not locked. The support check answers
     * through a callback. An unsupported result unchecks the outcome and calls addSelection with
     * false to undo the selection.
     */
    private fun confirmSelection(outcome: OutcomeView, selection: BetSelection2) {
        if (!JalvedorSettings.isMultiBet() || !outcome.isChecked || JalvedorSettings.isOutcomeLocked(selection))
            return

        JalvedorSettings.checkSimulateSupport(context, selection, object : SimNotSupportDialogLauncher.NotSupportListener {
            override fun onResult(supported: Boolean) {
                if (supported)
                    return

                outcome.isChecked = false
                JalvedorSettings.addSelection(selection.event, selection.market, selection.outcome, outcome.isChecked)
            }
        })
    }

    /**
     * Built once per holder. Outside touches dismiss it, and any dismissal cancels the
     * auto-dismiss job so it cannot act on a later popup.
     */
    private fun initInfoPopup(marketDescSub: String, coroutineScope: CoroutineScope) {
        infoPopup = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            elevation = 4f
            setOnDismissListener { cancelPopupJob() }
        }
        showPopupInfo(marketDescSub, coroutineScope)
    }

    /**
     * The text is measured before showing so the popup's size is known. Example: marketDesc 300x40
     * and popup 200x60 give offsetX 50 and offsetY -100. That lifts the drop-down from below the
     * anchor to just above it.
     */
    private fun showPopupInfo(marketDescSub: String, coroutineScope: CoroutineScope) {
        popupBinding.root.run {
            text = marketDescSub
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            // centred horizontally above the market description
            val offsetX = (binding.marketDesc.width - measuredWidth) / 2
            val offsetY = -(binding.marketDesc.height + measuredHeight)

            infoPopup?.showAsDropDown(binding.marketDesc, offsetX, offsetY)
        }

        // Cancelling first means repeated clicks restart the three-second timer instead of
        // stacking jobs.
        popupJob?.cancel()
        popupJob = coroutineScope.launch {
            delay(3000)
            infoPopup?.dismiss()
        }
    }

    /**
     * Called from the dismiss listener, so a popup closed early leaves no pending dismiss behind.
     */
    private fun cancelPopupJob() {
        popupJob?.cancel()
    }
}
