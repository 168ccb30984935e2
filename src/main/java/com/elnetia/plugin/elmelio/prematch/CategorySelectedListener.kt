package com.elnetia.plugin.elmelio.prematch

/** Shows a selected category in the filter bar and clears the pending category. */
internal class CategorySelectedListener(
    private val activity: PreMatchSportActivity
) : (String) -> Unit {
    /**
     * An empty category leaves the current league title unchanged, but the pending category is
     * still cleared.
     */
    override fun invoke(category: String) {
        if (category.isNotEmpty()) {
            activity.binding.filterContainer.setLeagueTitle(category)
        }
        activity.pendingCategory = null
    }
}
