/*
 * Binds the header of a lost simulated ticket: bet type label, round id, creation time, return,
 * stake, odds and an optional flex or cut-bet banner. Money fields arrive scaled by 10000 and are
 * divided before being passed to AmountFormatter. Odds are first set from totalOdds, then
 * rewritten by whichever ticket-kind branch applies. Flexible tickets and cut-bet tickets use the
 * first bet's odds. Bonus views are always hidden in this header.
 */
package app.model

import android.annotation.SuppressLint
import android.view.View
import app.binding.BetTicketBinding
import app.util.AmountFormatter
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.getStringRes
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.data.sim.SimMyGameWrapper
import app.item.BindingItem
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LostHeaderItem(
    private val ticket: SimMyGameWrapper
) : BindingItem<BetTicketBinding>() {
    override val layoutRes: Int
        get() = R.layout.item_simulate_ticket_details_header_lost

    @SuppressLint("StringFormatInvalid")
    override fun bindItem(viewBinding: BetTicketBinding, position: Int) {
        // A fresh formatter is built on each bind with Locale.US, so digit and separator output
        // does not follow the device locale; the pattern shows day, month and 24-hour time, with
        // no year.
        val sdf = SimpleDateFormat("dd/MM HH:mm", Locale.US)
        with(viewBinding) {
            // The known types map to string resources, and flexible shares the multiple label. Any
            // other type falls through null to the raw type with its first letter title-cased, so
            // "accumulator" becomes "Accumulator"; a null type leaves the text null.
            betType.text = when (ticket.simMyGame.type) {
                BET_TYPE_SINGLE -> let {
                    with(viewBinding.root) { getStringRes(R.string.component_jalvedor__single) }
                }
                BET_TYPE_SYSTEM -> let {
                    with(viewBinding.root) { getStringRes(R.string.component_jalvedor__system) }
                }
                BET_TYPE_MULTIPLE, BET_TYPE_FLEXIBLE -> let {
                    with(viewBinding.root) { getStringRes(R.string.component_jalvedor__multiple) }
                }
                else -> null
            } ?: ticket.simMyGame.type?.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }
            // The round id is written only when ticketNumber is non-null; otherwise ticketId is
            // not touched.
            ticket.simMyGame.ticketNumber?.let {
                ticketId.setText(
                    viewBinding.root.context.getString(
                        R.string.bet_history__round_id_vid, it
                    )
                )
            }
            // createTime is read as epoch milliseconds, and a null createTime formats epoch 0.
            ticketTime.text = sdf.format(Date(ticket.simMyGame.createTime?.toLong() ?: 0))
            // The return shows only for a win: totalReturn 125000 becomes 12.5 before formatting.
            // Otherwise the zero string resource is shown.
            returnAmount.text =
                if (ticket.isWin) AmountFormatter.format((ticket.simMyGame.totalReturn / 10000f).toString()) else root.context.getString(
                    R.string.app_common__zero_point_zero
                )
            stake.text = AmountFormatter.format((ticket.simMyGame.totalStake / 10000f).toString())
            odds.text = AmountFormatter.format(ticket.simMyGame.totalOdds)
            txtBonus.gone()
            txtTotalBonus.gone()
            // selectNums becomes the number of bet details in the first bet; it fills the size
            // placeholder of the flex banner.
            var selectNums: Int? = null
            var oddsValue = ""

            // The flexible check comes before the cut-bet check, so a ticket with both shows the
            // flexible banner. Odds come from the first bet, scaled down and rounded half-up to
            // two places: "23456" / 10000 = 2.3456 → "2.35". The unscaled divide by 10000 always
            // terminates, so it cannot fail for lack of a rounding mode.
            if (ticket.simMyGame.flexibleMinWinnings != null) {
                selectNums = ticket.simMyGame.bets?.get(0)?.betDetails?.size
                flexOneBetInfo.visible()
                flexOneBetInfo.text =
                    viewBinding.root.context.getString(
                        R.string.component_wap_share_bet__flex_your_bet_vmintowin_of_vsize,
                        "${ticket.simMyGame.flexibleMinWinnings}",
                        "${selectNums}"
                    )
                flexOneBetInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flexiable_bet_flag, 0, 0, 0)
                oddsValue = ticket.simMyGame.bets?.get(0)?.odds ?: "0"
                odds.text = AmountFormatter.format(
                    BigDecimal(oddsValue).divide(BigDecimal(10000)).setScale(2, RoundingMode.HALF_UP).toString()
                )
            } else if (ticket.simMyGame.cutbet != null) {
                flexOneBetInfo.visible()
                flexOneBetInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.one_cut_flag, 0, 0, 0)
                oddsValue = ticket.simMyGame.bets?.get(0)?.odds ?: "0"
                odds.text = AmountFormatter.format(
                    BigDecimal(oddsValue).divide(BigDecimal(10000)).setScale(2, RoundingMode.HALF_UP).toString()
                )
            } else {
                // For ordinary tickets the banner is hidden and the odds come from totalOdds
                // again.
                flexOneBetInfo.gone()
                odds.text = AmountFormatter.format(ticket.simMyGame.totalOdds)
            }
        }
    }

    override fun createBinding(view: View): BetTicketBinding = BetTicketBinding.bind(view)

    /**
     * Raw type values compared with ticket.simMyGame.type; the when match is exact and
     * case-sensitive.
     */
    companion object {
        private const val BET_TYPE_SINGLE = "single"
        private const val BET_TYPE_MULTIPLE = "multiple"
        private const val BET_TYPE_SYSTEM = "system"
        private const val BET_TYPE_FLEXIBLE = "flexible"
    }
}
