/*
 * Renders one tournament as a Groupie item that shows its name and reports clicks to the listener
 * as the pair of event id and name. It implements ExpandableItem but ignores the group it is
 * given, so it never toggles expansion.
 */
package app.elmelio.outright

import android.view.View
import app.binding.TournamentBinding
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.OutrightTournament
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem

class TournamentItem(private val tournament: OutrightTournament, private val listener: StringPairListener) :
    BindableItem<TournamentBinding>(), ExpandableItem {

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) { }

    override fun getLayout(): Int = R.layout.spr_outright_tournament

    override fun bind(viewBinding: TournamentBinding, i: Int) {
        viewBinding.tournament.text = tournament.name
        // Each bind replaces the click listener, so a reused view reports the tournament of its
        // latest bind.
        viewBinding.tournament.setOnClickListener { onTournamentClicked(this, it) }
    }

    override fun initializeViewBinding(view: View): TournamentBinding = TournamentBinding.bind(view)

    companion object {
        private fun onTournamentClicked(item: TournamentItem, view: View) {
            item.listener.onPair(item.tournament.eventId, item.tournament.name)
        }
    }

}
