/*
 * Shows the live events of one or more tournaments in a sectioned list, with a boost header added
 * after the events. onCreate registers observers and then asks the view model to load. Each
 * tournament state updates the event adapter: it shows loading, shows an error, or binds the
 * sport, the market rule and the events. While the screen is resumed, market and event message
 * flows are passed to the adapter. The subscription job is restarted on every resume and after
 * each non-empty result, and the view model is marked inactive on pause.
 */
package com.elnetia.plugin.elmelio.live.livetournament

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import boost.BoostHeaderAdapter
import com.fendetix.sectionedrecyclerview.lib.SectionDataManager
import com.dorrimex.android.common.util.Result
import com.elnetia.plugin.event.EventActivity
import com.elnetia.plugin.elmelio.jalvedor.widget.LifecycleAwareOnChangeListener
import com.elnetia.plugin.elmelio.data.Event
import app.country.CountryManager
import eventlist.EventAdapter
import app.listener.EventUpdateListener
import kotlinx.coroutines.Job

class LiveTournamentActivity : BaseLiveTournamentActivity() {

    private companion object

    private val viewModel by viewModels<LiveTournamentViewModel>()

    /**
     * adapter stays null until createAdapter runs, so before then the change notification is
     * skipped.
     */
    private val lifecycleListener =
        LifecycleAwareOnChangeListener { adapter?.notifySectionChanged() }

    private var adapter: EventAdapter? = null

    private var subscriptionJob: Job? = null

    /**
     * Read from the intent on every access; a missing extra gives an empty list.
     */
    private val tournamentIds: List<String>
        get() = intent.getStringArrayListExtra("key_tournament_ids") ?: emptyList()

    override fun getTournamentId(): String {
        // Empty until the view model has a sport config.
        return viewModel.currentSportConfig()?.id.orEmpty()
    }

    override fun setupRecyclerView() {
        val recyclerView = binding.recyclerView

        recyclerView.itemAnimator = null

        val concatAdapter = SectionDataManager()
        // createAdapter also stores the adapter in the field used by the observers and the
        // lifecycle listener.
        concatAdapter.addSection(createAdapter(), 1)

        // Clicking the header scrolls the list back to the top.
        val headerAdapter = BoostHeaderAdapter { recyclerView.scrollToPosition(0) }
        // The header's lifecycle observers are attached only when isIntCountry is true.
        if (CountryManager.isIntCountry()) {
            headerAdapter.setLifecycleObserverListener {
                lifecycle.addObserver(it)
            }
        }
        // ConcatAdapter shows items in the order given, so the event sections come before the
        // header adapter's items.
        recyclerView.setAdapter(ConcatAdapter(concatAdapter.adapter, headerAdapter))

        // The sticky header layout uses the same RecyclerView and section manager as the list.
        binding.sectionHeaderLayout.attach(recyclerView, concatAdapter)
    }

    override fun onRefreshRequested() {
        loadData()
    }

    private fun createAdapter(): EventAdapter {
        val eventAdapter = EventAdapter(this).apply {
            setUpdateListener(
                object : EventUpdateListener {
                    override fun onRefresh() {
                        binding.recyclerView.scrollToPosition(0)
                    }

                    override fun onEventReceived(event: Event) {
                        // Opens the event screen for the tapped event, passing only its id.
                        EventActivity.startEventActivity(
                            this@LiveTournamentActivity,
                            Intent(this@LiveTournamentActivity, EventActivity::class.java).apply {
                                putExtra(EventActivity.EXTRA_EVENT_ID, event.eventId)
                            }
                        )
                    }

                    override fun onRetry() {
                        loadData()
                    }

                    override fun onEventUpdated(
                        adapterPosition: Int,
                        isShown: Boolean,
                        eventID: String
                    ) {
                        // Only an update at position 0 shows the empty state; isShown and eventID
                        // are not used.
                        if (adapterPosition == 0) {
                            this@apply.showEmptyState()
                        }
                    }
                }
            )
        }
        adapter = eventAdapter

        return eventAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before loading starts, so adapter changes are handled from the first result
        // on.
        lifecycle.addObserver(lifecycleListener)

        observeData()
        loadData()
    }

    override fun onPause() {
        viewModel.setActive(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        updateSubscribers()
    }

    private fun observeData(): Job {
        viewModel.tournamentState().observe(this) i@{ state ->
            when (state) {
                is Result.Loading -> {
                    // When pull-to-refresh already shows its spinner, the adapter's own loading
                    // view is skipped.
                    if (!binding.swipeRefreshLayout.isRefreshing()) {
                        adapter?.showLoading()
                    }
                }

                is Result.Failure -> {
                    binding.swipeRefreshLayout.setRefreshing(false)
                    adapter?.showError()
                    timber.log.Timber.tag("SB_LIVE_PAGE").e(state.throwable)
                }

                is Result.Success -> {
                    val (events, rule, outrightBetOption) = state.data
                    // A success is dropped when no sport config is set yet.
                    val sportConfig = viewModel.currentSportConfig() ?: return@i
                    // Falls back to the registry rule for sportId, which loadMarketRule also
                    // stores in the view model; the result is dropped when neither exists.
                    val marketRule = viewModel.currentRule() ?: viewModel.loadMarketRule(sportId)
                    ?: return@i

                    adapter?.apply {
                        bindSport(sportConfig)
                        // The second parameter keeps its default value
                        updateRule(marketRule, notifyChange = true, forceUpdate = false)
                        // An empty list marks the view model active and stops the spinner, but
                        // skips the resubscription and the scroll to top below.
                        if (events.isEmpty()) {
                            showEmptyState()
                            viewModel.setActive(true)
                            binding.swipeRefreshLayout.setRefreshing(false)
                            return@i
                        } else {
                            submitData(marketRule, events, rule, outrightBetOption)
                        }
                    }
                    // Restarts the subscription so it matches the newly submitted events.
                    updateSubscribers()
                    binding.swipeRefreshLayout.setRefreshing(false)
                    binding.recyclerView.scrollToPosition(0)
                }
                else -> Unit
            }
        }

        // launchWhenResumed suspends collection while the activity is not resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.marketMessages().collect {
                adapter?.onMarketMessage(it)
            }
        }

        return lifecycleScope.launchWhenResumed {
            viewModel.eventMessages().collect {
                adapter?.onEventMessage(it, false)
            }
        }
    }

    private fun loadData() {
        // The view model caches the request, so a refresh or retry sends the first JSON built.
        val request = viewModel.buildRequest(sportId, tournamentIds)
        viewModel.load(request)
    }

    private fun updateSubscribers() {
        // Cancels the earlier job so that only one subscribe call runs at a time.
        subscriptionJob?.cancel()
        subscriptionJob = lifecycleScope.launchWhenResumed {
            viewModel.subscribe()
        }
    }
}
