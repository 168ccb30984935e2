package dravenor

import android.view.View
import betaction.BetAction
import betentry.BetEntryRequest
import betentry.BetEntryType

/** The bet history entry of the Me tab: a tap on its view, or open(), hands the request to the open listener. */
class DraveNorHelper(entry: View) {
    fun interface OnOpenListener {
        fun onOpen(request: BetEntryRequest)
    }

    private var listener: OnOpenListener? = null

    init {
        entry.setOnClickListener { open(BetEntryRequest(BetEntryType.BET_HISTORY, BetAction.DISCARD, "")) }
    }

    fun setOnOpenListener(listener: OnOpenListener?) {
        this.listener = listener
    }

    fun open(request: BetEntryRequest) {
        listener?.onOpen(request)
    }
}
