package app.ui.recycler

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.jalvedor.JalvedorSettings
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.data.Tournament

/**
 * Rows of an event list: a title per tournament (or section), then its events with their teams, a status line
 * (score or start time, from statusOf) and an odds button per outcome of the market the list shows.
 * Tapping odds puts the outcome on the bet slip, or takes it off when it is there; tapping the rest
 * of an event's row goes to onEventClick.
 */
class EventOddsAdapter(
    private val statusOf: (Event) -> String,
    private val onEventClick: (Event) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val rows = ArrayList<Any>()
    private var marketId: String? = null

    /** Shows these tournaments; with append they follow the rows shown, a tournament continued keeping its title. */
    fun submit(tournaments: List<Tournament>, marketId: String?, append: Boolean = false) {
        this.marketId = marketId
        if (!append) rows.clear()
        for (tournament in tournaments) {
            val lastTitle = rows.lastOrNull { it is Tournament } as Tournament?
            if (lastTitle?.id != tournament.id || !append) rows.add(tournament)
            rows.addAll(tournament.events.orEmpty())
        }
        notifyDataSetChanged()
    }

    /** Adds a section after the rows shown: its title, then its events. */
    fun addSection(title: String, events: List<Event>) {
        rows.add(title)
        rows.addAll(events)
        notifyDataSetChanged()
    }

    fun onEventChanged(event: Event) {
        val position = rows.indexOfFirst { it is Event && it.eventId == event.eventId }
        if (position >= 0) notifyItemChanged(position)
    }

    /** Called with a tournament whose title is tapped; titles take no taps while it is null. */
    var onTournamentClick: ((Tournament) -> Unit)? = null

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (rows[position] is Event) TYPE_EVENT else TYPE_TITLE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        if (viewType == TYPE_TITLE) {
            val title = TextView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(padding, padding, padding, padding / 2)
                setBackgroundResource(R.color.event_list__title_background)
            }
            return object : RecyclerView.ViewHolder(title) {}
        }
        return EventHolder(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        }, padding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Tournament -> {
                (holder.itemView as TextView).text = listOfNotNull(row.categoryName, row.name).joinToString(" - ")
                holder.itemView.setOnClickListener(null)
                onTournamentClick?.let { click -> holder.itemView.setOnClickListener { click(row) } }
            }
            is Event -> (holder as EventHolder).bind(row)
            else -> {
                (holder.itemView as TextView).text = row.toString()
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    private inner class EventHolder(private val root: LinearLayout, private val padding: Int) : RecyclerView.ViewHolder(root) {
        private val teams = TextView(root.context)
        private val status = TextView(root.context)
        private val outcomes = LinearLayout(root.context)

        init {
            root.addView(teams)
            root.addView(status)
            root.addView(outcomes)
        }

        fun bind(event: Event) {
            root.setOnClickListener { onEventClick(event) }
            teams.text = root.context.getString(R.string.event_list__teams, event.homeTeamName, event.awayTeamName)
            status.text = statusOf(event)
            val market = event.markets?.firstOrNull { it.id == marketId } ?: event.markets?.firstOrNull()
            outcomes.removeAllViews()
            market ?: return
            outcomes.addOutcomes(event, market, padding)
        }
    }

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_EVENT = 1
    }
}

/** Market status 0: open for bets. */
private const val MARKET_OPEN = 0

/**
 * One button per outcome of the market, with its odds, picked while it is on the slip; a tap puts
 * it on the slip or takes it off. The event lists' rows share it.
 */
internal fun LinearLayout.addOutcomes(event: Event, market: Market, padding: Int) {
    for (outcome in market.outcomes.orEmpty()) {
        addView(TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            setBackgroundResource(R.drawable.event_list__odds_button)
            text = context.getString(R.string.event_list__odds, outcome.desc.orEmpty(), outcome.odds)
            isSelected = JalvedorSettings.isSelected(event, market, outcome)
            isEnabled = outcome.isActive == 1 && market.status == MARKET_OPEN
            setOnClickListener {
                val add = !isSelected
                if (JalvedorSettings.addSelection(event, market, outcome, add)) isSelected = add
            }
        })
    }
}
