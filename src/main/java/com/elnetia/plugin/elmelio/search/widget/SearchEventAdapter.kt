/*
 * Shows the upcoming events of a search as RecyclerView rows built from a single row layout.
 * Assigning `events` replaces the whole list and redraws every row. Each bind fills three texts
 * (teams, league, odds) and sets a click that opens the event's pre-match page through
 * ActivityNavigator.
 */
package com.elnetia.plugin.elmelio.search.widget

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ActivityNavigator
import app.util.SimulateFeatureChecker
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity
import com.elnetia.plugin.elmelio.data.Event

/**
 * The rows of the search's upcoming panel: the teams, the league and the odds of the first market; a row opens its match.
 */
class SearchEventAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * No diff is computed, so a change to any one event rebinds every row.
     */
    var events: List<Event> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = events.size

    /**
     * The holder keeps no view fields, so each bind looks its text views up again with
     * findViewById.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.p10_search_event_item, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val e = events[position]
        val v: View = holder.itemView
        v.findViewById<TextView>(R.id.search_event_teams)!!.text =
            v.context.getString(R.string.wap_search__teams, e.homeTeamName, e.awayTeamName)
        // Missing names are dropped before joining: category "A" with tournament "B" gives "A -
        // B", category "A" alone gives "A", and neither gives an empty text.
        v.findViewById<TextView>(R.id.search_event_league)!!.text =
            listOfNotNull(e.sport?.category?.name, e.sport?.category?.tournament?.name).joinToString(" - ")
        // Each outcome shows as "desc odds", joined by three spaces. A missing market list, an
        // empty one, or a market without outcomes gives an empty text.
        v.findViewById<TextView>(R.id.search_event_info)!!.text =
            e.markets?.firstOrNull()?.outcomes?.joinToString("   ") { "${it.desc} ${it.odds}" } ?: ""
        // A row opens its match page, with the sim flag as the schedule's rows pass it.
        v.setOnClickListener {
            // The listener captures the event of this bind, and each rebind replaces it, so a
            // recycled row always opens its latest event. The simulate extra is 1 or 0 according
            // to SimulateFeatureChecker.
            val intent = Intent(v.context, PreMatchEventActivity::class.java)
                .putExtra(PreMatchEventActivity.KEY_EVENT_ID, e.eventId)
                .putExtra(PreMatchEventActivity.KEY_SIMULATE, if (SimulateFeatureChecker.getInstance().isSimulate(e)) 1 else 0)
            ActivityNavigator.startActivity(v.context, intent)
        }
    }
}
