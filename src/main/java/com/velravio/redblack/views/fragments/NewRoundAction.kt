package com.velravio.redblack.views.fragments

import android.view.Gravity
import android.view.View
import com.velravio.redblack.remote.models.RoundRequest
import com.velravio.redblack.views.adapters.UserHistoryAdapter

/**
 * This defines the action to be executed when the new round button of the max payout error
 * dialog is clicked: it resets the UI, ends the current round and initializes a new one
 */
internal class NewRoundAction(private val fragment: RedBlackFragment) : () -> Unit {
    override fun invoke() {
        fragment.betAdjustFlagA = 1
        fragment.betMode = 0
        fragment.binding?.roundResult?.visibility = View.GONE
        fragment.binding?.chipboxlay?.visibility = View.VISIBLE
        fragment.binding?.redChipSlider?.visibility = View.VISIBLE
        fragment.binding?.betchipContainer?.visibility = View.VISIBLE
        fragment.binding?.selectRedBtn?.visibility = View.VISIBLE
        fragment.binding?.selectBlackBtn?.visibility = View.VISIBLE
        fragment.binding?.nextHandBtn?.visibility = View.GONE
        fragment.binding?.anotherBtn?.visibility = View.GONE
        fragment.binding?.errorText?.visibility = View.INVISIBLE
        // The deck slides out only when both the binding and deckFrame exist.
        fragment.binding?.deckFrame
            ?.let { fragment.slideCardOut(it, fragment.width, 1) }
        fragment.binding?.newRound?.visibility = View.GONE
        fragment.binding?.betAmountbox?.gravity = Gravity.CENTER_HORIZONTAL
        (fragment.userHistoryAdapter as UserHistoryAdapter).updateData(null, false)
        val currentRoundResponse = fragment.roundViewModel
            .roundDetail
            .value
        // A null roundDetail still sends endRound, with a null roundId.
        fragment.roundViewModel.endRound(RoundRequest(roundId = currentRoundResponse?.roundId))
        // This runs after endRound, so the request above carries the previous round's id.
        fragment.roundViewModel.roundInitialize()
    }
}
