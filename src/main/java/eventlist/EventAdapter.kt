/*
 * Keeps the section's mode in one state flag: before submitData it shows a single state row,
 * afterwards one row per event. submitData sets the rule, events and boost together and redraws
 * the header and rows, while the show methods only switch the mode and keep the last events for
 * the header. Push messages find their row by event id, update the stored Event in place and
 * redraw just that row, and are ignored unless data is shown.
 */
package eventlist

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.elmelio.rules.SportConfig
import app.listener.EventUpdateListener
import app.specifier.BoostCalculator
import app.ui.recycler.addOutcomes
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.BoostInfo
import com.elnetia.plugin.elmelio.data.BoostResult
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.SocketEventMessage
import com.elnetia.plugin.elmelio.data.SocketMarketMessage
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import com.fendetix.sectionedrecyclerview.lib.ItemAdapter
import com.fendetix.sectionedrecyclerview.lib.SectionAdapter

/**
 * One section of live events: a header with the tournament, then either a state row (loading, error
 * with retry, nothing on) or the events with their status and the odds of the market rule's market.
 * The push's event and market messages update the rows; tapping odds puts the outcome on the bet
 * slip (or takes it off), tapping the rest of a row goes to the update listener.
 */
class EventAdapter(private val context: Context) :
    SectionAdapter<ItemAdapter.ItemViewHolder, ItemAdapter.HeaderViewHolder>(true, false) {

    private var listener: EventUpdateListener? = null
    private var sportConfig: SportConfig? = null
    private var marketRule: RegularMarketRule? = null
    private var events: List<Event> = emptyList()
    private var boost: BoostResult? = null
    /**
     * One of the STATE_ constants; starts on loading, so a fresh section shows the loading row.
     */
    private var state = STATE_LOADING
    /**
     * Eight dp in pixels, truncated; the base unit for every padding built here.
     */
    private val padding = (8 * context.resources.displayMetrics.density).toInt()

    fun setUpdateListener(listener: EventUpdateListener) {
        this.listener = listener
    }

    fun showLoading() = showState(STATE_LOADING)

    fun showError() = showState(STATE_ERROR)

    fun showEmptyState() = showState(STATE_EMPTY)

    private fun showState(state: Int) {
        this.state = state
        notifySectionChanged()
    }

    fun bindSport(sportConfig: SportConfig) {
        this.sportConfig = sportConfig
    }

    fun updateRule(rule: RegularMarketRule, notifyChange: Boolean, forceUpdate: Boolean) {
        // An equal rule is skipped unless forceUpdate is set; with notifyChange false the rule is
        // stored without a redraw and shows on the next bind.
        if (rule == marketRule && !forceUpdate) return
        marketRule = rule
        if (notifyChange) notifySectionChanged()
    }

    /** Shows the events; the campaign marks the matches it boosts while it can be used. */
    fun submitData(rule: RegularMarketRule, events: List<Event>, boostInfo: BoostInfo?, boostUsable: Boolean) {
        marketRule = rule
        this.events = events
        // The boost is only calculated when the info is present and usable; otherwise it is null
        // and no row is marked boosted.
        boost = boostInfo?.takeIf { boostUsable }?.let { BoostCalculator.calculate(it) }
        state = STATE_DATA
        notifyHeaderChanged()
        notifySectionChanged()
    }

    /** Applies a pushed event message; with notifyAll the whole section is drawn again. */
    fun onEventMessage(message: SocketEventMessage, notifyAll: Boolean) {
        val position = positionOf(message.eventId)
        if (position < 0) return
        // The message's JSON is applied to the stored Event itself; the list is not replaced.
        events[position].update(message.jsonObject)
        if (notifyAll) notifySectionChanged() else notifyItemChanged(position)
    }

    fun onMarketMessage(message: SocketMarketMessage) {
        val position = positionOf(message.eventId)
        if (position < 0) return
        // A "~" specifier and a null one both count as empty and match markets whose own specifier
        // is null or empty; for example, marketId 1 with "~" matches market 1 with a null
        // specifier.
        val specifier = message.marketSpecifier.takeUnless { it == "~" }.orEmpty()
        val market = events[position].markets?.firstOrNull { it.id == message.marketId && it.specifier.orEmpty() == specifier }
            ?: return
        market.update(message.jsonArray)
        notifyItemChanged(position)
    }

    /**
     * Gives -1 while a state row is shown, so pushes that arrive during loading, error or empty
     * are dropped.
     */
    private fun positionOf(eventId: String): Int =
        if (state == STATE_DATA) events.indexOfFirst { it.eventId == eventId } else -1

    /**
     * A state row counts as one item whatever the events list holds.
     */
    override fun getItemCount(): Int = if (state == STATE_DATA) events.size else 1

    override fun getItemType(position: Int): Short = if (state == STATE_DATA) TYPE_EVENT else TYPE_STATE

    override fun onCreateHeaderViewHolder(parent: ViewGroup): ItemAdapter.HeaderViewHolder =
        object : ItemAdapter.HeaderViewHolder(TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding / 2)
            setBackgroundResource(R.color.event_list__title_background)
        }) {}

    override fun onBindHeaderViewHolder(holder: ItemAdapter.HeaderViewHolder) {
        // Category "England" and name "Premier League" give "England - Premier League"; a null
        // part is dropped, and with no events the header shows the sport name or empty text.
        val tournament = events.firstOrNull()?.tournament
        (holder.itemView as TextView).text = if (tournament != null) {
            listOfNotNull(tournament.categoryName, tournament.name).joinToString(" - ")
        } else {
            sportConfig?.name.orEmpty()
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, type: Short): ItemAdapter.ItemViewHolder {
        if (type == TYPE_STATE) {
            return object : ItemAdapter.ItemViewHolder(TextView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER
                setPadding(padding, padding * 4, padding, padding * 4)
            }) {}
        }
        return EventHolder(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        })
    }

    override fun onBindItemViewHolder(holder: ItemAdapter.ItemViewHolder, position: Int) {
        if (holder is EventHolder) {
            holder.bind(events[position])
            return
        }
        val text = holder.itemView as TextView
        text.setText(
            when (state) {
                STATE_ERROR -> R.string.live_tournament__load_failed
                STATE_EMPTY -> R.string.live_page__no_live_events
                else -> R.string.live_tournament__loading
            }
        )
        // Only the error row is tappable, to retry; clearing the listener in other states stops a
        // reused view from retrying.
        text.setOnClickListener(if (state == STATE_ERROR) ({ listener?.onRetry() }) else null)
    }

    private inner class EventHolder(private val root: LinearLayout) : ItemAdapter.ItemViewHolder(root) {
        private val teams = TextView(context)
        private val status = TextView(context)
        private val outcomes = LinearLayout(context)

        init {
            root.addView(teams)
            root.addView(status)
            root.addView(outcomes)
        }

        fun bind(event: Event) {
            // The click listener is set again on every bind, so a recycled row reports its current
            // event.
            root.setOnClickListener { listener?.onEventReceived(event) }
            teams.text = context.getString(R.string.event_list__teams, event.homeTeamName, event.awayTeamName)
            // Boosted only when submitData calculated a boost and BoostCalculator says this event
            // has it.
            val boosted = boost?.let { BoostCalculator.isBoosted(event, it) } == true
            status.text = listOfNotNull(event.setScore, event.matchStatus,
                context.getString(R.string.component_jalvedor__u_boosted).takeIf { boosted }).joinToString("  ")
            // Uses the rule's market, falling back to the event's first market; with no markets
            // the odds area stays empty.
            val market = event.markets?.firstOrNull { it.id == marketRule?.marketId } ?: event.markets?.firstOrNull()
            // Cleared before the return below so a recycled row never keeps another event's odds.
            outcomes.removeAllViews()
            market ?: return
            outcomes.addOutcomes(event, market, padding)
        }
    }

    private companion object {
        const val STATE_LOADING = 0
        const val STATE_ERROR = 1
        const val STATE_EMPTY = 2
        const val STATE_DATA = 3

        const val TYPE_STATE: Short = 0
        const val TYPE_EVENT: Short = 1
    }
}
