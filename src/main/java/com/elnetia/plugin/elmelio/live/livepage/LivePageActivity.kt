package com.elnetia.plugin.elmelio.live.livepage

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.jalvedor.JalvedorSettings
import com.dorrimex.android.common.util.Result
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Sport
import com.elnetia.plugin.elmelio.data.Tournament
import com.google.android.material.tabs.TabLayout

/**
 * The live page (route "live", optional query sportId): a tab per sport with live events, the
 * chosen sport's live tournaments with their events, and the odds of each event's main market,
 * which follow the socket push. Tapping an odds button puts the outcome on the bet slip.
 */
class LivePageActivity : LivePageHiltActivity() {

    private val viewModel by viewModels<LivePageViewModel>()

    private lateinit var sportTabs: TabLayout
    private lateinit var swipeLayout: SwipeRefreshLayout
    private lateinit var emptyText: TextView
    private val adapter = LiveEventsAdapter()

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

        swipeLayout.setOnRefreshListener { viewModel.load(viewModel.sportId) }
        sportTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val sport = tab.tag as? Sport ?: return
                if (sport.id != viewModel.sportId) viewModel.load(sport.id)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        viewModel.sports().observe(this) { showSports(it) }
        viewModel.tournaments().observe(this) { showTournaments(it) }
        viewModel.eventUpdates().observe(this) { adapter.onEventChanged(it) }

        if (savedInstanceState == null) {
            val sportId = intent.data?.getQueryParameter(KEY_SPORT_ID) ?: intent.getStringExtra(KEY_SPORT_ID)
            viewModel.load(sportId ?: viewModel.sportId)
            viewModel.loadSports()
        }
    }

    private fun showSports(sports: List<Sport>) {
        sportTabs.removeAllTabs()
        for (sport in sports) {
            val tab = sportTabs.newTab().setText(getString(R.string.live_page__sport_tab, sport.name, sport.eventSize))
            tab.tag = sport
            sportTabs.addTab(tab, sport.id == viewModel.sportId)
        }
    }

    private fun showTournaments(result: Result<List<Tournament>>) {
        when (result) {
            is Result.Loading -> swipeLayout.isRefreshing = true
            is Result.Failure -> {
                swipeLayout.isRefreshing = false
                adapter.submit(emptyList(), null)
                emptyText.setText(R.string.live_page__load_failed)
                emptyText.visibility = View.VISIBLE
            }
            is Result.Success -> {
                swipeLayout.isRefreshing = false
                adapter.submit(result.data, viewModel.marketRule?.marketId)
                emptyText.setText(R.string.live_page__no_live_events)
                emptyText.visibility = if (result.data.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /** Rows: a title per tournament, then its events with their teams, score and odds buttons. */
    private class LiveEventsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val rows = ArrayList<Any>()
        private var marketId: String? = null

        fun submit(tournaments: List<Tournament>, marketId: String?) {
            this.marketId = marketId
            rows.clear()
            for (tournament in tournaments) {
                rows.add(tournament)
                rows.addAll(tournament.events.orEmpty())
            }
            notifyDataSetChanged()
        }

        fun onEventChanged(event: Event) {
            val position = rows.indexOfFirst { it is Event && it.eventId == event.eventId }
            if (position >= 0) notifyItemChanged(position)
        }

        override fun getItemCount(): Int = rows.size

        override fun getItemViewType(position: Int): Int = if (rows[position] is Tournament) TYPE_TITLE else TYPE_EVENT

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            val padding = (8 * context.resources.displayMetrics.density).toInt()
            if (viewType == TYPE_TITLE) {
                val title = TextView(context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setPadding(padding, padding, padding, padding / 2)
                    setBackgroundResource(R.color.live_page__title_background)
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
            val row = rows[position]
            if (row is Tournament) {
                (holder.itemView as TextView).text = listOfNotNull(row.categoryName, row.name).joinToString(" - ")
            } else {
                (holder as EventHolder).bind(row as Event, marketId)
            }
        }

        private class EventHolder(private val root: LinearLayout, private val padding: Int) : RecyclerView.ViewHolder(root) {
            private val teams = TextView(root.context)
            private val status = TextView(root.context)
            private val outcomes = LinearLayout(root.context)

            init {
                root.addView(teams)
                root.addView(status)
                root.addView(outcomes)
            }

            fun bind(event: Event, marketId: String?) {
                teams.text = root.context.getString(R.string.live_page__teams, event.homeTeamName, event.awayTeamName)
                status.text = listOfNotNull(event.setScore, event.matchStatus).joinToString("  ")
                val market = event.markets?.firstOrNull { it.id == marketId } ?: event.markets?.firstOrNull()
                outcomes.removeAllViews()
                market ?: return
                for (outcome in market.outcomes.orEmpty()) {
                    outcomes.addView(TextView(root.context).apply {
                        layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                        gravity = Gravity.CENTER
                        setPadding(padding, padding, padding, padding)
                        setBackgroundResource(R.drawable.live_page__odds_button)
                        text = root.context.getString(R.string.live_page__odds, outcome.desc.orEmpty(), outcome.odds)
                        isSelected = JalvedorSettings.isSelected(event, market, outcome)
                        isEnabled = outcome.isActive == 1 && market.status == MARKET_OPEN
                        setOnClickListener {
                            val add = !isSelected
                            if (JalvedorSettings.addSelection(event, market, outcome, add)) isSelected = add
                        }
                    })
                }
            }
        }
    }

    private companion object {
        const val KEY_SPORT_ID = "sportId"
        const val TYPE_TITLE = 0
        const val TYPE_EVENT = 1

        /** Market status 0: open for bets. */
        const val MARKET_OPEN = 0
    }
}
