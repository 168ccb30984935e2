/*
 * Fills one RecyclerView row for a sports event from a PreMatchItem: the header (start time, id,
 * badges, comment count, category and tournament, team names, market count) and then up to four
 * outcome buttons for the item's market rule. When the rule has specifiers, a spinner of labels
 * picks which variant of the market is shown, outcomes move one slot right, and a label picked by
 * the user is stored on the EventItem and reported through OutcomeCallback. Each outcome button
 * carries a Selection tag that its click listener reads, and its checked state comes from
 * JalvedorSettings. The spinner listener reads preMatchItem, a lateinit set by bind, so bind must
 * run first.
 */
package app.elmelio.ui

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import androidx.recyclerview.widget.RecyclerView
import app.binding.SportEventItemBinding
import app.specifier.EventStatusHelper
import app.ui.util.ViewUtils
import app.ui.util.ViewUtils.DisabledReason
import app.util.LocalizedDrawables
import app.util.SimulateFeatureChecker
import com.elnetia.android.App
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import app.jalvedor.JalvedorSettings
import com.elnetia.plugin.elmelio.jalvedor.Selection
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.data.Outcome
import com.elnetia.plugin.elmelio.widget.OutcomeButton
import items.EventItem
import items.MarketSpinnerAdapter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

internal class EventViewHolder(
    private val binding: SportEventItemBinding,
    private val callBack: OutcomeCallback
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Four slots in layout order. Positions matter: the specifier branch hides slot 0 and fills
     * outcomes from slot 1.
     */
    private val buttons: List<OutcomeButton>
    private val context: Context
    /**
     * Built on the first bind that has specifiers, then kept; later binds clear and refill it so
     * the Spinner keeps the same adapter.
     */
    private var spinnerAdapter: MarketSpinnerAdapter? = null
    private lateinit var preMatchItem: PreMatchItem
    /**
     * "HH:mm" gives a 24-hour time such as 19:05. Locale.US fixes the digits, and the time zone is
     * the default zone of the SimpleDateFormat.
     */
    private val timeFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.US)

    /**
     * Attached only from the runnable posted in bind, so it is not in place while bind changes the
     * selection itself.
     */
    private val onItemSelectedListener: OnItemSelectedListener = object : OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, j: Long) {
            val currentItem = preMatchItem
            // Rows whose data item is not an EventItem ignore spinner changes.
            val item: EventItem = currentItem.dataItem as? EventItem ?: return
            val spinnerLabels = item.getSpinnerLabels(currentItem.marketRule.id)
            // Guards against a position that falls outside the label list as it is now, for
            // example after the list shrank.
            if (i < 0 || i >= spinnerLabels.size) return
            // The choice is stored per market rule id, so the next bind of this item finds it
            // through findSelectedLabel and shows that market.
            item.selectLabel(currentItem.marketRule.id, spinnerLabels[i])
            callBack.showMessage(currentItem, spinnerLabels[i])
        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {}
    }

    /**
     * buttons and context must be set here because the vals have no initializer and initStyle
     * styles views once per holder.
     */
    init {
        context = binding.root.context
        buttons = listOf(
            binding.outcome1,
            binding.outcome2,
            binding.outcome3,
            binding.outcome4
        )
        initStyle()
    }

    /**
     * Returns early, leaving the views from the previous bind, when the data item is not an
     * EventItem; preMatchItem is still updated first.
     */
    fun bind(item: PreMatchItem) {
        preMatchItem = item
        val dataItem: EventItem = item.dataItem as? EventItem ?: return
        binding.leftContent.setOnClickListener { callBack.onSelected(dataItem) }
        val event = dataItem.event
        // The last item in its group gets no divider below it.
        binding.sportDividerLine.visibility = if (!dataItem.isLast) View.VISIBLE else View.GONE
        binding.simulateImg.visibility =
            if (SimulateFeatureChecker.getInstance().isSimulateEnabled(event)) View.VISIBLE else View.GONE
        binding.virtualImg.setImageDrawable(
            LocalizedDrawables.getLiveVirtualIcon(binding.virtualImg.context)
        )
        binding.virtualImg.visibility = if (event.isVirtualSoccer) View.VISIBLE else View.GONE
        binding.oddsBoostImg.setImageDrawable(
            LocalizedDrawables.getOddsBoostIcon(binding.root.context)
        )
        binding.oddsBoostImg.visibility = if (event.oddsBoost) View.VISIBLE else View.GONE
        binding.topTeamImg.visibility = if (event.topTeam) View.VISIBLE else View.GONE
        binding.topTeamImg.setImageDrawable(
            LocalizedDrawables.getSportsHotIcon(binding.topTeamImg.context)
        )
        binding.time.text = timeFormat.format(Date(event.estimateStartTime))
        binding.idText.text = EventStatusHelper.getEventIdText(event)

        // 评论
        val c = event.commentsNum
        // Caps the count, so 1500 shows "Comments 999+" and 42 shows "Comments 42"; zero or less
        // hides the view.
        binding.commentsCount.text = "Comments " + if (c > 999) "999+" else c.toString()
        binding.commentsCount.visibility = if (c > 0) View.VISIBLE else View.GONE

        // category tournament
        if (dataItem.hideCategory) {
            binding.categoryTournamentName.visibility = View.GONE
        } else {
            val categoryName = dataItem.categoryName
            if (categoryName.isNullOrEmpty()) {
                binding.categoryTournamentName.visibility = View.GONE
            } else {
                val tournamentName = dataItem.tournamentName
                if (tournamentName.isNullOrEmpty()) {
                    binding.categoryTournamentName.visibility = View.GONE
                } else {
                    binding.categoryTournamentName.visibility = View.VISIBLE
                    binding.categoryTournamentName.text = context.getString(
                        R.string.app_common__var_to_var,
                        categoryName,
                        tournamentName
                    )
                }
            }
        }

        binding.homeTeam.text = event.homeTeamName
        binding.awayTeam.text = event.awayTeamName
        binding.marketCount.text =
            EventStatusHelper.getMarketCountText(event, item.marketRule)
        // The event is also kept as the view's tag for code that reads it from the view.
        binding.leftContent.tag = event
        binding.jalreVan.visibility = if (event.hasLiveStream()) View.VISIBLE else View.GONE

        // view all
        binding.sportsViewAllText.visibility =
            if (dataItem.showViewAll) View.VISIBLE else View.GONE


        // A label is looked up only for markets with specifiers; otherwise findMarket gets a null
        // label.
        var label: String? = null
        if (item.marketRule.hasSpecifiers()) {
            val marketId = item.marketRule.id
            val matchId = item.marketRule.id
            label = dataItem.findSelectedLabel(marketId, callBack.resolveName(matchId))
        }
        val market = dataItem.findMarket(item.marketRule.id, label)
        if (item.marketRule.hasSpecifiers()) {
            binding.sportsSpinner.visible()
            // The listener is removed before the adapter and selection change, so these changes
            // made by code do not call showMessage.
            binding.sportsSpinner.setOnItemSelectedListener(null)
            buttons[0].gone()
            val spinnerLabels = dataItem.getSpinnerLabels(item.marketRule.id)
            if (spinnerAdapter == null) {
                spinnerAdapter = MarketSpinnerAdapter(
                    binding.sportsSpinner.context,
                    R.layout.spr_spinner,
                    extractSpinnerLabels(spinnerLabels)
                )
                binding.sportsSpinner.setAdapter(spinnerAdapter)
            } else {
                spinnerAdapter?.clear()
                spinnerAdapter?.addAll(extractSpinnerLabels(spinnerLabels))
            }
            // Selects the stored label if it is still in the list and falls back to position 0
            // otherwise. Passing false for animate applies the change at once.
            if (label != null) {
                val indexOf = spinnerLabels.indexOf(label)
                if (indexOf >= 0) {
                    binding.sportsSpinner.setSelection(indexOf, false)
                } else {
                    binding.sportsSpinner.setSelection(0, false)
                }
            } else {
                binding.sportsSpinner.setSelection(0, false)
            }
            // The listener is attached again in a posted runnable instead of inline, so it is not
            // attached while bind itself runs.
            binding.sportsSpinner.post {
                binding.sportsSpinner.setOnItemSelectedListener(
                    onItemSelectedListener
                )
            }
            // Slot 0 belongs to the spinner, so a rule with two outcome ids keeps slots 0 to 2 and
            // hides slot 3.
            for (i in item.marketRule.outcomeIds.size + 1 until buttons.size) {
                buttons[i].gone()
            }
            // With no matching market or no labels, the spinner is hidden and the slots show
            // NO_MARKET, disabled and unchecked. Then bind returns without binding any outcomes.
            if (market == null || spinnerLabels.isEmpty()) {
                binding.sportsSpinner.gone()
                val i2 = item.marketRule.outcomeIds.size
                for (i22 in 0..i2) {
                    val outcomeButton3 = buttons[i22]
                    outcomeButton3.visible()
                    outcomeButton3.textOn =
                        ViewUtils.createSpanForReason(App.getInstance(), DisabledReason.NO_MARKET)
                    outcomeButton3.textOff = ViewUtils.createSpanForReason(
                        App.getInstance(),
                        DisabledReason.NO_MARKET
                    )
                    outcomeButton3.isEnabled = false
                    outcomeButton3.isChecked = false
                }
                return
            }
            // Outcome n goes into button n, so three outcomes fill buttons 1 to 3.
            for (i23 in 1..market.outcomes.size) {
                bindOutcomeButton(
                    item,
                    buttons[i23],
                    market,
                    market.outcomes[i23 - 1],
                    event
                )
            }

            // Hides the slots after the last outcome button bound above.
            for (i in 1 + market.outcomes.size until buttons.size) {
                buttons[i].gone()
            }
        } else {
            // Without specifiers there is no spinner, and outcomes start at slot 0.
            binding.sportsSpinner.gone()

            for (i in item.marketRule.outcomeIds.size until buttons.size) {
                buttons[i].gone()
            }

            // The placeholder covers as many slots as the rule has outcome ids, so the row keeps
            // its usual width even with no market.
            if (market == null) {
                val outcomeIds = item.marketRule.outcomeIds.size
                for (i24 in 0 until outcomeIds) {
                    val outcomeButton4 = buttons[i24]
                    outcomeButton4.visible()
                    outcomeButton4.textOn =
                        ViewUtils.createSpanForReason(App.getInstance(), DisabledReason.NO_MARKET)
                    outcomeButton4.textOff = ViewUtils.createSpanForReason(
                        App.getInstance(),
                        DisabledReason.NO_MARKET
                    )
                    outcomeButton4.isChecked = false
                    outcomeButton4.isEnabled = false
                }
                return
            }
            // Outcome i goes into button i: two outcomes fill buttons 0 and 1, and the loop below
            // hides 2 and 3.
            for (i25 in market.outcomes.indices) {
                bindOutcomeButton(
                    item,
                    buttons[i25],
                    market,
                    market.outcomes[i25],
                    event,
                )
            }

            for (i in market.outcomes.size until buttons.size) {
                buttons[i].gone()
            }
        }
    }

    /**
     * Sets up one slot. Only market status 0 gives a live, clickable button; any other status
     * shows MARKET_INACTIVE, disabled, with no tag.
     */
    private fun bindOutcomeButton(
        preMatchItem: PreMatchItem,
        outcomeButton: OutcomeButton,
        market: Market,
        outcome: Outcome,
        event: Event
    ) {
        outcomeButton.visible()
        if (market.status == 0) {
            // An outcome is clickable only when isActive is 1; any other value shows
            // OUTCOME_INACTIVE text whether the button is checked or not.
            outcomeButton.setEnabled(outcome.isActive == 1)
            if (outcome.isActive != 1) {
                outcomeButton.textOff = ViewUtils.createSpanForReason(
                    App.getInstance(), DisabledReason.OUTCOME_INACTIVE
                )
                outcomeButton.textOn = ViewUtils.createSpanForReason(
                    App.getInstance(), DisabledReason.OUTCOME_INACTIVE
                )
            } else {
                outcomeButton.textOn = outcome.odds
                outcomeButton.textOff = outcome.odds
            }
            // a pending odds change is shown once, then cleared
            val flag = outcome.flag
            if (flag == 1) {
                outcomeButton.showOddsUp()
                outcome.flag = 0
            } else if (flag == 2) {
                outcomeButton.showOddsDown()
                outcome.flag = 0
            }
            // Read back in the click listener. The checked state comes from the jalvedor so
            // recycled buttons match it.
            outcomeButton.tag = Selection(event, market, outcome)
            outcomeButton.isChecked = JalvedorSettings.isSelected(event, market, outcome)
            // The listener reads the tag when clicked instead of capturing the values, so after
            // the button is reused it reports the Selection from the latest bind.
            outcomeButton.setOnClickListener {

                callBack.updateButton(
                    outcomeButton,
                    outcomeButton.isChecked,
                    outcomeButton.tag as Selection
                )

            }
        } else {
            // The tag is cleared so that no Selection from an earlier bind stays on a disabled
            // button. Only text is set here, not textOn or textOff.
            outcomeButton.tag = null
            outcomeButton.isChecked = false
            outcomeButton.text =
                ViewUtils.createSpanForReason(outcomeButton.context, DisabledReason.MARKET_INACTIVE)
            outcomeButton.isEnabled = false
        }
    }

    // keeps the part after "=" of each entry; entries without one are skipped
    private fun extractSpinnerLabels(list: MutableList<String>): MutableList<String>  {
        // The regex splits at every "=", and only piece 1 is kept: "a=b=c" gives "b", "a=" gives
        // "" and "a" throws and is skipped. The result can be shorter than the input.
        val list1: MutableList<String> = ArrayList()
        for (s in list) {
            try {
                val split = "=".toRegex().split(s, limit = 0).toTypedArray()
                list1.add(split[1])
            } catch (ignored: Exception) {
            }
        }

        return list1
    }



    /**
     * Runs once per holder from init, so the colour is not set again on each bind.
     */
    private fun initStyle() {
        EventStatusHelper.setTextColorRes(binding.marketCount, R.color.cmn_cool_grey)
    }
}
