/*
 * Binds one event row of a lost simulated ticket. It shows either a bet id label or a divider
 * line, then fills in the team names and full result. It sets the outcome text from any hit
 * outcome, then finds the outcome whose id matches outcomeId and shows the pick with its odds and
 * market title.
 */
package app.model

import android.view.View
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.data.sim.SimEvent
import app.binding.BetDetailBinding
import app.item.BindingItem

class LostBodyItem(
    private val event: SimEvent,
    private val outcomeId: String,
    private val showBetId: Boolean,
    _betId: String
) : BindingItem<BetDetailBinding>() {
    private val betId: String = _betId

    override val layoutRes: Int
        get() = R.layout.item_simulate_ticket_details_body_lost

    override fun bindItem(viewBinding: BetDetailBinding, position: Int) {
        // Only one of the divider and the bet id label is visible: a true showBetId hides the line
        // and shows the formatted id, and false does the reverse.
        if (showBetId) {
            viewBinding.viewLine.gone()
            viewBinding.betId.visible()
            viewBinding.betId.text = viewBinding.root.context.getString(R.string.bet_history__bet_id_vid, betId)
        } else {
            viewBinding.viewLine.visible()
            viewBinding.betId.gone()
        }
        with(viewBinding) {
            homeTeamName.text = event.homeTeamName
            awayTeamName.text = event.awayTeamName
            resultHtFt.text = event.fullResult
            // Every market is scanned, and each market with a hit outcome overwrites the text, so
            // the last such market wins; when nothing is hit, outcomeResult is not written.
            event.markets?.forEach { market ->
                market.outcomes?.find { it.hit }?.let {
                    outcomeResult.text = it.desc
                }
            }
            event.markets?.forEach { market ->
                market.outcomes?.forEach {
                    if (it.outcomeId == outcomeId) {
                        pickResult.text = root.context.getString(R.string.app_common__pick_value, it.desc, it.odds)
                        marketResult.text = market.title
                        // Returns from bindItem at the first matching outcome, so later markets
                        // are skipped; with no match, pickResult and marketResult are not written.
                        return
                    }
                }
            }
        }
    }

    override fun createBinding(view: View): BetDetailBinding = BetDetailBinding.bind(view)
}
