/*
 * Renders one cash-out bet row showing the teams, the stake, the cash-out button state and the
 * auto cash-out status. bind stores the current item in the view tags. The click handlers read it
 * back from there, so a recycled holder reports the item it shows now. Row taps go to
 * onCashOutClicked on the listener, and the two buttons go to onItemExpandChanged.
 */
package cashout.viewholder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.CashOutMatchBriefBinding
import app.mapping.isBetUnavailable
import app.util.AmountFormatter
import app.util3.SpanBuilder
import com.elnetia.android.cashout.CashOutItemListener
import com.elnetia.android.cashout.CashOutItemWrapper
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible

class CashOutItemViewHolder(
    itemView: View,
    data: List<CashOutItemWrapper>,
    private val actionListener: CashOutItemListener?
) :
    CashOutViewHolder(itemView, data) {

    private val binding: CashOutMatchBriefBinding = CashOutMatchBriefBinding.bind(itemView)

    private val context: Context = binding.root.context

    /**
     * Resolved once, on the first bind that draws a stake label.
     */
    private val secondaryTextColor: Int by lazy {
        ContextCompat.getColor(itemView.context, R.color.text_type1_secondary)
    }

    init {
        // clicks within 350 ms of the last accepted one are ignored
        var lastClickTime = 0L
        binding.root.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime < 350L) return@setOnClickListener
            // Updated before the tag check, so a tap on a row that has never been bound still
            // starts the 350 ms window.
            lastClickTime = currentTimeMillis
            val item = view.tag as? CashOutItemWrapper ?: return@setOnClickListener
            actionListener?.onCashOutClicked(item)
        }

        // The cash-out button reports expand false, while viewDetail below reports expand true,
        // both with the tagged item.
        binding.cashOut.setOnClickListener(this::onCashOutClicked)
        binding.viewDetail.setOnClickListener(this::onAutoCashOutClicked)
    }

    private fun onCashOutClicked(view: View) {
        val item = view.tag as? CashOutItemWrapper ?: return
        actionListener?.onItemExpandChanged(false, item)
    }

    private fun onAutoCashOutClicked(view: View) {
        val item = view.tag as? CashOutItemWrapper ?: return
        actionListener?.onItemExpandChanged(true, item)
    }

    /**
     * A null item (no list, or a position out of range) leaves every view and tag as the previous
     * bind left it.
     */
    override fun bind(pos: Int) {
        getItem(pos)?.let { item ->
            binding.root.tag = item
            binding.cashOut.tag = item
            binding.viewDetail.tag = item

            // teams
            binding.teams.text = SpanBuilder().apply {
                // Uses the first component of the first matchShorthand value, or an empty string
                // when the map is empty.
                appendColored(
                    item.matchShorthand.values.firstOrNull()?.first ?: "",
                    ContextCompat.getColor(context, R.color.absolute_type2)
                )
            }

            // stake
            val bet = item.bet
            // Builds the secondary-coloured "stake" label, a space, then the formatted amount in
            // bold.
            binding.stake.text = SpanBuilder().apply {
                appendColored(
                    context.resources.getString(R.string.common_functions__stake),
                    secondaryTextColor
                )
                append(" ")
                appendBold(AmountFormatter.format(bet.stake))
            }

            // cash out state
            if (!bet.isCashable) {
                // Puts each word of the unavailable text on its own line, e.g. "Cash out
                // unavailable" becomes three lines.
                binding.cashOut.text =
                    context.getString(R.string.cashout__cashout_unavailable).replace(" ", "\n")
                binding.cashOut.isEnabled = false
            } else if (bet.isBetUnavailable(false, false, false)) {
                binding.cashOut.text =
                    context.getString(R.string.cashout__cashout_unavailable).replace(" ", "\n")
                binding.cashOut.isEnabled = false
            } else {
                binding.cashOut.setText(R.string.cashout__cashout)
                binding.cashOut.isEnabled = true
            }

            // A rule that exists always shows the group, and the icon is hidden only once the rule
            // has succeeded.
            item.autoCashOut?.let {
                if (it.isAutoCashoutSuccessful()) {
                    binding.autoCashoutStatusIcon.gone()
                    binding.autoCashoutStatus.setText(R.string.cashout__auto_cashout_successful)
                } else {
                    binding.autoCashoutStatusIcon.visible()
                    binding.autoCashoutStatus.setText(R.string.bet_history__auto_cashout_rule_is_on)
                }
                binding.groupAutoCashout.visible()
            } ?: run {
                binding.autoCashoutStatusIcon.gone()
                binding.groupAutoCashout.gone()
            }
        }
    }
}
