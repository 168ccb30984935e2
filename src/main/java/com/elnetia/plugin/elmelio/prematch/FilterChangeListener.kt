/*
 * Carries choices from the filter menu into the filter bar, the section view model and the
 * activity. Most handlers set the activity's loading flag, update the bar's text or highlight,
 * push the new value to the view model and then call notifyFilterChanged. The odds range, reset,
 * closed-event and league-odds handlers skip some of these steps.
 */
package com.elnetia.plugin.elmelio.prematch

import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSortType
import app.binding.SprPreMatchSportActivityBinding
import app.elmelio.listener.OddsFilterListener
import app.util.ServiceLocator
import java.math.BigDecimal

/** Applies changes made in the filter menu to the list and the filter bar. */
class FilterChangeListener internal constructor(
    private val activity: PreMatchSportActivity,
    private val binding: SprPreMatchSportActivityBinding
) : OddsFilterListener {

    override fun onTabSelected(sortType: Int) {
        activity.isFilterLoading = true
        // Maps the sort type to an analytics event name; any other value logs an empty name.
        val eventName = when (sortType) {
            PreMatchSortType.DEFAULT.value -> "Sort_DefaultClick"
            PreMatchSortType.TIME.value -> "Sort_TimeClick"
            PreMatchSortType.LEAGUE.value -> "Sort_LeagueClick"
            else -> ""
        }
        ServiceLocator.getReportHelperService().logContentView(eventName, null, null)
        binding.filterContainer.setSortHighlight(sortType)
        activity.sectionViewModel.setSortType(sortType, true)
        activity.notifyFilterChanged()
    }

    override fun onTeamFilterChanged(sportId: String, sportName: String) {
        activity.isFilterLoading = true
        binding.titleBar.root.setTitle(sportName)
        // The old list is cleared before the new sport loads, so a team change starts from an
        // empty list.
        activity.resetEventList()
        activity.loadSport(sportId)
        activity.notifyFilterChanged()
    }

    override fun onOddsFilterChanged(minOdds: String, maxOdds: String) {
        activity.isFilterLoading = true
        binding.filterContainer.setOddsText(minOdds, maxOdds)
        // When the max field still shows the max label, the upper bound becomes "2147483647",
        // Int.MAX_VALUE as text. For example, min "1.5" with the label gives the range 1.5 to
        // 2147483647.
        val maxValue = if (maxOdds == activity.getString(R.string.component_odds_filters__max)) "2147483647" else maxOdds
        activity.sectionViewModel.setOddsRange(minOdds, maxValue)
    }

    override fun onFilterReset() {
        binding.filterContainer.hideFilters()
    }

    override fun onEventOpened(timestamp: Long, timeName: String) {
        activity.isFilterLoading = true
        binding.filterContainer.setTimeFilter(timeName)
        activity.sectionViewModel.setDateFilter(timestamp, true)
        activity.notifyFilterChanged()
    }

    /**
     * Unlike onEventOpened, this sets no loading flag and does not notify the activity; it only
     * updates the label and the view model's today value.
     */
    override fun onEventClosed(timestamp: Long, timeName: String) {
        binding.filterContainer.setTimeFilter(timeName)
        activity.sectionViewModel.setToday(timestamp)
    }

    override fun onSortChanged(leagueName: String, selected: Boolean, index: Int) {
        activity.isFilterLoading = true
        val container = binding.filterContainer
        container.setLeagueTitle(leagueName)
        container.setSortHighlight(index)
        activity.sectionViewModel.resetTournamentFilter(index, true)
        // After the view model resets its tournament filter, the league menu is synced with the
        // activity's selected league.
        activity.leagueMenu.setLeagueSelection(activity.selectedLeague)
        activity.notifyFilterChanged()
    }

    override fun onLeagueFilterChanged(minOdds: String, maxOdds: String) {
        // Either bound that shows the max label becomes Int.MAX_VALUE. Any other text must parse
        // as a decimal, or BigDecimal throws NumberFormatException. For example, "1.2" and the
        // label give 1.2 and 2147483647.
        val min = if (minOdds == activity.getString(R.string.component_odds_filters__max)) {
            BigDecimal(Int.MAX_VALUE)
        } else {
            BigDecimal(minOdds)
        }
        val max = if (maxOdds == activity.getString(R.string.component_odds_filters__max)) {
            BigDecimal(Int.MAX_VALUE)
        } else {
            BigDecimal(maxOdds)
        }
        // Only the event count is reloaded; this handler leaves the bar and the loading flag
        // unchanged.
        activity.sectionViewModel.loadEventCount(min, max)
    }
}
