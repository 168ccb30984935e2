package app.pelladex.ui

import androidx.lifecycle.ViewModel
import jalvedor.Ticket

/**
 * The slip sheet's state: its ticket, the page selected, and the key the flexible odds are worked
 * out with (none until the round's config gives one).
 */
class JalveDorViewModel : ViewModel() {
    var ticket: Ticket = Ticket(emptyList(), "single", "", 0)
    var selectedIndex: Int = CURRENT_SLIP
    var flexOddsKey: String? = null
}
