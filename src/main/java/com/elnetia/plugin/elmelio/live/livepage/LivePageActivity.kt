/*
 * The activity renders whatever LivePageViewModel publishes and sends every user action back to it
 * as a load call. onCreate wires the views, then the observers, and only on first creation starts
 * the loads. The sport and tournament observers redraw directly, while push updates go straight to
 * the adapter row by row. showTournaments and the upcoming observer both rebuild the list through
 * showEvents from the two cached lists, so each can redraw without the other's data being lost.
 */
package com.elnetia.plugin.elmelio.live.livepage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.recycler.EventOddsAdapter
import app.util.ActivityNavigator
import com.dorrimex.android.common.util.Result
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Sport
import com.elnetia.plugin.elmelio.data.Tournament
import com.elnetia.plugin.elmelio.live.livetournament.BaseLiveTournamentActivity
import com.elnetia.plugin.elmelio.live.livetournament.LiveTournamentActivity
import com.elnetia.plugin.event.EventActivity
import com.google.android.material.tabs.TabLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The live page (route "live", optional query sportId): a tab per sport with live events, the
 * chosen sport's live tournaments with their events, and the odds of each event's main market,
 * which follow the socket push; below them the sport's upcoming events. Tapping an odds button puts
 * the outcome on the bet slip, tapping an event opens its match page, tapping a tournament's title
 * opens that live tournament.
 */
class LivePageActivity : LivePageHiltActivity() {

    /**
     * The view model outlives recreation, so its LiveData replays the last values to the new
     * observers and no reload is needed then.
     */
    private val viewModel by viewModels<LivePageViewModel>()

    private lateinit var sportTabs: TabLayout
    private lateinit var swipeLayout: SwipeRefreshLayout
    private lateinit var emptyText: TextView
    /**
     * Day/month and 24-hour time, used only for events that have not started.
     */
    private val startTimeFormat = SimpleDateFormat("dd/MM HH:mm", Locale.US)
    /**
     * The first lambda gives each event's status text: a start time for a NOT_STARTED event,
     * otherwise score and match status joined by two spaces, skipping nulls (setScore "2:1" with
     * no matchStatus gives "2:1"). The second opens the tapped event's page.
     */
    private val adapter = EventOddsAdapter({ event ->
        if (event.status == NOT_STARTED) startTimeFormat.format(Date(event.estimateStartTime))
        else listOfNotNull(event.setScore, event.matchStatus).joinToString("  ")
    }) { event ->
        EventActivity.startEventActivity(
            this, Intent(this, EventActivity::class.java).putExtra(EventActivity.EXTRA_EVENT_ID, event.eventId)
        )
    }
    /**
     * Cached so showEvents can rebuild the whole list when either part changes.
     */
    private var tournaments: List<Tournament> = emptyList()
    private var upcoming: List<Event> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_page_activity)
        requireViewById<TextView>(R.id.title).setText(R.string.live_page__title)
        requireViewById<View>(R.id.back).setOnClickListener { finish() }
        sportTabs = requireViewById(R.id.sport_tab_layout)
        swipeLayout = requireViewById(R.id.swipe_layout)
        emptyText = requireViewById(R.id.empty_text)
        val recyclerView = requireViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
        // Opens the tournament screen with the current sport and a one-element id list.
        adapter.onTournamentClick = { tournament ->
            ActivityNavigator.startActivity(this, Intent(this, LiveTournamentActivity::class.java)
                .putExtra(BaseLiveTournamentActivity.KEY_SPORT_ID, viewModel.sportId)
                .putStringArrayListExtra(BaseLiveTournamentActivity.KEY_TOURNAMENT_IDS, arrayListOf(tournament.id))
                .putExtra(BaseLiveTournamentActivity.KEY_TOURNAMENT_NAME, tournament.name))
        }

        // Reloads the sport already shown.
        swipeLayout.setOnRefreshListener { viewModel.load(viewModel.sportId) }
        sportTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tag is the Sport that showSports attached to the tab.
                val sport = tab.tag as? Sport ?: return
                // showSports re-adds the current sport's tab as selected, which fires this
                // callback, so the id check keeps tab rebuilding from starting a second load.
                if (sport.id != viewModel.sportId) viewModel.load(sport.id)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        viewModel.sports().observe(this) { showSports(it) }
        viewModel.tournaments().observe(this) { showTournaments(it) }
        // The view model sends the same Event object it mutated, so the adapter only redraws that
        // event's row.
        viewModel.eventUpdates().observe(this) { adapter.onEventChanged(it) }
        // Upcoming events arrive after the tournaments, so the list is rebuilt with them appended.
        viewModel.upcoming().observe(this) {
            upcoming = it
            showEvents()
        }

        if (savedInstanceState == null) {
            // A route's sportId query wins over the extra; with neither, the view model's current
            // sport (its default) is loaded.
            val sportId = intent.data?.getQueryParameter(QUERY_SPORT_ID) ?: intent.getStringExtra(KEY_SPORT_ID)
            viewModel.load(sportId ?: viewModel.sportId)
            viewModel.loadSports()
        }
    }

    private fun showSports(sports: List<Sport>) {
        // Tabs are rebuilt from scratch on each sports list, with the current sport's tab added as
        // the selected one.
        sportTabs.removeAllTabs()
        for (sport in sports) {
            val tab = sportTabs.newTab().setText(getString(R.string.live_page__sport_tab, sport.name, sport.eventSize))
            tab.tag = sport
            sportTabs.addTab(tab, sport.id == viewModel.sportId)
        }
    }

    /**
     * Loading only shows the spinner and leaves the current rows on screen.
     */
    private fun showTournaments(result: Result<List<Tournament>>) {
        when (result) {
            is Result.Loading -> swipeLayout.isRefreshing = true
            is Result.Failure -> {
                swipeLayout.isRefreshing = false
                // Both lists are cleared so the failure message shows over an empty list.
                tournaments = emptyList()
                upcoming = emptyList()
                showEvents()
                emptyText.setText(R.string.live_page__load_failed)
                emptyText.visibility = View.VISIBLE
            }
            is Result.Success -> {
                swipeLayout.isRefreshing = false
                tournaments = result.data
                // Upcoming is reset here because the view model posts it only after the
                // tournaments, and the upcoming observer then refills it.
                upcoming = emptyList()
                showEvents()
                emptyText.setText(R.string.live_page__no_live_events)
                // Visibility depends only on the tournament list, not on upcoming events.
                emptyText.visibility = if (result.data.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /** The live tournaments, then the upcoming events when there are any. */
    private fun showEvents() {
        // submit replaces all rows, passing the sport rule's market id (null when the sport has no
        // rule); addSection then appends the upcoming block.
        adapter.submit(tournaments, viewModel.marketRule?.marketId)
        if (upcoming.isNotEmpty()) adapter.addSection(getString(R.string.live_page__upcoming), upcoming)
    }

    private companion object {
        /** The route's query parameter. */
        const val QUERY_SPORT_ID = "sportId"

        /** The extra that the sports menu sets. */
        const val KEY_SPORT_ID = "key_sport_id"

        /** Event status of an event that has not started. */
        const val NOT_STARTED = 0
    }
}
