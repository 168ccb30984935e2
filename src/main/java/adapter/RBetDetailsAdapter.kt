/*
 * Renders each RBet of a ticket into one plain TextView, building the text line by line and
 * joining the lines with newlines instead of inflating a layout. The first line holds the bet id
 * and a status word from statusText. Each selection then adds two lines, followed by the stake and
 * finally either the potential win or the settled return, chosen by winningStatus. setData swaps
 * the whole list and redraws every row.
 */
package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AmountFormatter
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.RBet

/**
 * The rows of a ticket's detail: one per bet of the order, with its state, stake, potential or
 * paid return and its selections (teams, market, pick and odds).
 */
class RBetDetailsAdapter(
    private val context: Context,
    private var bets: List<RBet>,
    private val orderType: Int,
) : RecyclerView.Adapter<RBetDetailsAdapter.BetHolder>() {

    class BetHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setData(bets: List<RBet>) {
        this.bets = bets
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = bets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetHolder {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        text.setPadding(32, 24, 32, 24)
        return BetHolder(text)
    }

    override fun onBindViewHolder(holder: BetHolder, position: Int) {
        val bet = bets[position]
        val lines = mutableListOf<String>()
        lines += context.getString(R.string.bet_history__bet_id_vid, bet.betId) + "  " + statusText(bet.winningStatus)
        bet.selections?.forEach { selection ->
            val match = if (!selection.home.isNullOrEmpty() && !selection.away.isNullOrEmpty()) {
                context.getString(R.string.p13_open_bets__match, selection.home, selection.away)
            } else {
                selection.tournamentName.orEmpty()
            }
            lines += match
            lines += context.getString(R.string.p13_open_bets__pick, selection.marketDesc, selection.outcomeDesc, selection.odds)
        }
        lines += context.getString(R.string.p13_open_bets__stake, AmountFormatter.format(bet.stake))
        // Statuses 0 (running) and 90 (shown as pending by statusText) still show what the bet
        // could win; every other status shows the return.
        lines += if (bet.winningStatus == 0 || bet.winningStatus == 90) {
            context.getString(R.string.p13_open_bets__potential_win, AmountFormatter.format(bet.potentialWinnings))
        } else {
            // A null winnings value is formatted as "0".
            context.getString(R.string.p13_ticket__return, AmountFormatter.format(bet.winnings ?: "0"))
        }
        holder.text.text = lines.joinToString("\n")
    }

    /**
     * Any code not listed, 90 among them, shows as pending.
     */
    private fun statusText(status: Int): String = when (status) {
        0 -> context.getString(R.string.component_wap_share_bet__running)
        5 -> context.getString(R.string.bet_history__partial_win)
        20 -> context.getString(R.string.bet_history__won)
        30 -> context.getString(R.string.bet_history__lost)
        40 -> context.getString(R.string.bet_history__void)
        else -> context.getString(R.string.component_wap_share_bet__pending)
    }
}
