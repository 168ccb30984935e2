package com.elnetia.plugin.elmelio.prematch

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Stops the refresh indicator of the given layout. */
internal class StopRefreshAction(
    private val swipeRefresh: SwipeRefreshLayout
) : () -> Unit {
    /**
     * Matches the () -> Unit callback shape, so it can be passed wherever such a callback is
     * taken.
     */
    override fun invoke() {
        swipeRefresh.isRefreshing = false
    }
}
