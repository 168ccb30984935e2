package com.elnetia.plugin.elmelio.fragments

class RefreshAction(private val fragment: RSportsHistoryBetFragment) : () -> Unit {

    override fun invoke() {
        // Refreshes bets without showing progress.
        fragment.loadBets(isRefresh = true)
    }
}
