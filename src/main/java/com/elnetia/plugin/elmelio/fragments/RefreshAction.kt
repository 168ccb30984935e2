package com.elnetia.plugin.elmelio.fragments

class RefreshAction(private val fragment: RSportsHistoryBetFragment) : () -> Unit {

    override fun invoke() {
        // Refreshes bets without showing progress, passing disable as true.
        fragment.refreshBets(
            displayProgress = false,
            disable = true
        )
    }
}
