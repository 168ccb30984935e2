/*
 * A callback that reveals the upcoming events list after a load finishes. It first releases the
 * scroll container's touch intercept when a load-more pass is not still loading. Then, only on the
 * pre-match tab, it binds the concat adapter if needed, restores the saved scroll position and
 * re-enables paging.
 */
package com.elnetia.plugin.elmelio.prematch

import androidx.lifecycle.lifecycleScope
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.prematch.data.PreMatchLoadMoreData
import com.elnetia.plugin.elmelio.prematch.data.PreMatchLoadingState
import com.elnetia.plugin.elmelio.prematch.data.UpcomingEventTypes
import app.binding.SprPreMatchSportActivityBinding
import kotlinx.coroutines.delay

/** Shows the upcoming events list once its data has been handled. */
internal class UpcomingEventsUpdater(
    private val loadMore: Boolean,
    private val data: PreMatchLoadMoreData?,
    private val activity: PreMatchSportActivity,
    private val binding: SprPreMatchSportActivityBinding
) : () -> Unit {
    override fun invoke() {
        // Null data also passes this check, because its loading state is null rather than LOADING;
        // the intercept is released 200 ms later.
        if (loadMore && data?.loadingState != PreMatchLoadingState.LOADING) {
            activity.lifecycleScope.launchWhenCreated {
                delay(200L)
                binding.scrollContainer.setNeedIntercept(false)
            }
        }
        // The intercept release above still runs when another tab is selected.
        if (!activity.isTabSelected(UpcomingEventTypes.PRE_MATCH.value)) return

        // The adapter is swapped only when the recycler holds a different one; preMatchAdapter()
        // and concatAdapter() must then be non-null, or !! throws.
        if (binding.upcomingRecycler.adapter != activity.adapterHolder.concatAdapter()) {
            val adapter = activity.adapterHolder.preMatchAdapter()!!
            activity.bindAdapter(adapter)
            binding.upcomingRecycler.adapter = activity.adapterHolder.concatAdapter()!!
        }
        val listState = activity.sectionViewModel.listState
        if (listState != null) {
            binding.upcomingRecycler.layoutManager?.onRestoreInstanceState(listState)
        }
        activity.updateEmptyState()
        binding.upcomingLoading.hide()
        binding.upcomingRecycler.visible()
        activity.pagingHelper.setLoadingEnabled(true)
    }
}
