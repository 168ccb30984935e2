package app.elmelio.outright

import android.view.View
import app.binding.TournamentBinding
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.OutrightTournament
import js.b_2
import js.c_2
import ls.a_2

class TournamentItem(private val tournament: OutrightTournament, private val listener: StringPairListener) :
    a_2<TournamentBinding>(), c_2 {

    /**
     * No toggle group is kept, since this item never expands.
     */
    override fun b(onToggleListener: b_2) { }

    override fun j(): Int = R.layout.spr_outright_tournament

    override fun t(viewBinding: TournamentBinding, i: Int) {
        viewBinding.tournament.text = tournament.name
        // Uses the item's own tournament rather than a view tag, so nothing is stored on the view.
        viewBinding.tournament.setOnClickListener { onTournamentClicked(this, it) }
    }

    override fun w(view: View): TournamentBinding = TournamentBinding.bind(view)

    companion object {
        private fun onTournamentClicked(item: TournamentItem, view: View) {
            // Sends the event id and name as a pair to the listener.
            item.listener.onPair(item.tournament.eventId, item.tournament.name)
        }
    }

}
