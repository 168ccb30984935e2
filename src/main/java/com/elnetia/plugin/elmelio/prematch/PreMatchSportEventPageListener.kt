/*
 * Routes event page callbacks to the pre-match sport activity. Retries reload its data loader, and
 * tournament actions go to the section view model. Filter results go to the event view model, and
 * a chosen event opens the pre-match event screen.
 */
package com.elnetia.plugin.elmelio.prematch

import android.content.Intent
import app.jalvedor.BetSelection2
import app.elmelio.listener.EventPageListener
import app.util.ActivityNavigator
import app.util.SimulateFeatureChecker
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity
import com.elnetia.plugin.elmelio.data.Event

/**
 * Handles event page listener calls.
 */
internal class PreMatchSportEventPageListener(
    private val activity: PreMatchSportActivity
) : EventPageListener {
    override fun onRetry() {
        activity.dataLoader().load(true)
    }

    override fun onToggle(tournamentId: String, show: Boolean) {
        activity.sectionViewModel().toggleTournament(tournamentId, show)
    }

    override fun onSearch(tournamentId: String) {
        activity.sectionViewModel().removeTournament(tournamentId)
        // Removal is requested from the section view model before the activity is notified.
        activity.onTournamentRemoved()
    }

    override fun onFilterApplied(selection: BetSelection2, isSimulateEvent: Boolean) {
        // Simulated events add the selection to the event view model, and all others update the
        // event with it.
        if (isSimulateEvent) {
            activity.eventViewModel().addSelection(selection)
        } else {
            activity.eventViewModel().updateEvent(selection)
        }
    }

    override fun onSelect(eventId: String) {
        activity.selectEvent(eventId)
    }

    override fun onLoadingChanged(isOn: Boolean) {
        // Passes the recycler's saved layout state, or null when the recycler has no layout
        // manager.
        activity.sectionViewModel().loadNextPage(isOn, activity.binding.upcomingRecycler.layoutManager?.onSaveInstanceState())
    }

    override fun onEventSelected(event: Event) {
        val intent = Intent(activity, PreMatchEventActivity::class.java).apply {
            val simulateEvent = SimulateFeatureChecker.getInstance().isSimulate(event)
            putExtra(PreMatchEventActivity.KEY_EVENT_ID, event.eventId)
            // The simulate flag is sent as the integer 1 or 0, not as a boolean.
            putExtra(PreMatchEventActivity.KEY_SIMULATE, if (simulateEvent) 1 else 0)
        }
        ActivityNavigator.startActivity(activity, intent)
    }

}
