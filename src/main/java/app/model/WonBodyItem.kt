/*
 * Binds one event row of a won simulated ticket onto the won-body layout. The bet id label or the
 * divider is shown, and then team names and full result are filled in. The text of a hit outcome
 * is shown. A scan for the outcome with the given outcomeId supplies the pick text, its odds and
 * the market title.
 */
package app.model

import android.view.View
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.data.sim.SimEvent
import app.binding.BetDetailsBinding2
import app.item.BindingItem

class WonBodyItem(
    private val event: SimEvent,
    private val outcomeId: String,
    private val showBetId: Boolean,
    _betId: String
) : BindingItem<BetDetailsBinding2>() {
    /**
     * betId is only read when showBetId is true, as the argument of the bet id string resource.
     */
    private val betId: String = _betId

    override val layoutRes: Int
        get() = R.layout.item_simulate_ticket_details_body_won

    override fun bindItem(viewBinding: BetDetailsBinding2, position: Int) {
        // The two views are kept mutually exclusive: the bet id label replaces the divider line
        // when showBetId is set, and is hidden otherwise.
        if (showBetId) {
            viewBinding.viewLine.gone()
            viewBinding.betId.visible()
            viewBinding.betId.text = viewBinding.root.context.getString(R.string.bet_history__bet_id_vid, betId)
        } else {
            viewBinding.viewLine.visible()
            viewBinding.betId.gone()
        }
        with(viewBinding) {
            txtHomeTeamName.text = event.homeTeamName
            txtAwayTeamName.text = event.awayTeamName
            txtResultHtFt.text = event.fullResult
            // Each market's first hit outcome overwrites txtOutcomeResult in turn, so the last
            // market with a hit decides the text; without any hit, the view is not written.
            event.markets?.forEach { market ->
                market.outcomes?.find { it.hit }?.let {
                    txtOutcomeResult.text = it.desc
                }
            }
            event.markets?.forEach { market ->
                market.outcomes?.forEach {
                    if (it.outcomeId == outcomeId) {
                        txtPickResult.text = root.context.getString(R.string.app_common__pick_value, it.desc, it.odds)
                        txtMarketResult.text = market.title
                        // The return leaves bindItem at the first match across all markets; if no
                        // outcome id matches, txtPickResult and txtMarketResult are not written.
                        return
                    }
                }
            }
        }
    }

    override fun createBinding(view: View): BetDetailsBinding2 = BetDetailsBinding2.bind(view)
}
