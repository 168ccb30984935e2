package betentry

import betaction.BetAction

/** A request to open a bet page: which page, what to do with the current selections, and a code to carry. */
data class BetEntryRequest(val type: BetEntryType, val action: BetAction, val code: String)
