/*
 * Binds one cash-out bet row to its views and click callbacks. The init block wires the row, the
 * cash-out button and the detail view to the listener once. Each click reads the current item from
 * that view's tag instead of a captured value, so clicks only reach the listener after bindItem
 * has tagged the views; clicks on untagged views are dropped. bindItem fills the team, stake,
 * button label, enabled state and auto-cashout status. The button label comes from a chain of
 * checks: cashability first, then isBetUnavailable with two stored flags, then the expanded state.
 */
package cashout.adapter

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.CashOutMatchBriefBinding
import app.country.CountryManager
import app.mapping.isBetUnavailable
import app.util.AmountFormatter
import app.util.SharedPrefs
import app.util.ToastUtils
import app.util3.SpanBuilder
import cashout.status.CashOutStatus
import com.elnetia.android.cashoutphase3.CashOutItemListener
import com.elnetia.android.cashoutphase3.CashOutItemWrapper
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible

class CashOutViewHolder(view: View, data: List<CashOutItemWrapper>, private val listener: CashOutItemListener?) :
    BetViewHolder(view, data) {

    private val binding = CashOutMatchBriefBinding.bind(view)
    private val context: Context = binding.root.context

    /**
     * Resolved once, on first use, from the row's context.
     */
    private val textColor by lazy {
        ContextCompat.getColor(itemView.context, R.color.text_type1_secondary)
    }

    private fun getStakeLabelColor(): Int {
        return textColor
    }

    init {
        // Ignore repeated clicks within 350 ms
        var lastClickTime = 0L
        binding.root.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            // The timestamp lives in this init closure, so each holder throttles on its own and
            // only accepted clicks move it. For example, clicks at 1000 and 1200 ms give one call,
            // and a third click at 1400 ms passes because 1400 - 1000 = 400.
            if (currentTimeMillis - lastClickTime < 350L) {
                return@setOnClickListener
            }
            lastClickTime = currentTimeMillis
            (view.tag as? CashOutItemWrapper)?.let { wrapper ->
                listener?.onItemSelected(wrapper)
            }
        }

        binding.cashOut.initialize()
        // Pressing the cash-out button reports the tagged item with expand set to false; the
        // detail view below reports it with true.
        binding.cashOut.setBtnClickedShowPopupListener {
            (binding.cashOut.tag as? CashOutItemWrapper)?.let { cashOut ->
                listener?.onItemExpandChanged(false, cashOut)
            }
        }

        binding.viewDetail.setOnClickListener {
            (it.tag as? CashOutItemWrapper)?.let { cashOut ->
                listener?.onItemExpandChanged(true, cashOut)
            }
        }
    }

    override fun bind(position: Int) {
        // A plain bind always shows the collapsed label.
        bindItem(position, false)
    }

    fun bindItem(position: Int, isExpand: Boolean) {
        // If there is no item at this position, the method returns without touching any text,
        // label or tag, so the views keep whatever they showed before.
        val item = getItem(position) ?: return

        // All three clickable views get the same wrapper, so the listeners from init act on the
        // item currently shown.
        binding.root.setTag(item)
        binding.cashOut.setTag(item)
        binding.viewDetail.setTag(item)
        // Uses the first component of the first value in matchShorthand, or an empty string when
        // the map is empty.
        binding.teams.text = SpanBuilder().appendColored(
            (item.matchShorthand.values.firstOrNull()?.first ?: ""),
            ContextCompat.getColor(context, R.color.absolute_type2)
        )
        val runtimeBet = item.item
        binding.stake.text = SpanBuilder()
            .appendColored(
                context.resources.getString(R.string.common_functions__stake),
                getStakeLabelColor()
            )
            .append(" ")
            .appendBold(AmountFormatter.format(runtimeBet.stake))

        // The state is set before any label is chosen. A CONFIRM state also calls showMessage with
        // the bet id on every bind, expanded or not.
        binding.cashOut.setBtnState(runtimeBet.btnState)
        if (runtimeBet.btnState == CashOutStatus.CONFIRM.code) {
            listener?.showMessage(runtimeBet.id)
        }

        // Both unavailable branches disable the button and turn every space in the text into a
        // line break. Only a bet that passes both checks gets an enabled button.
        if (!runtimeBet.isCashable) {
            binding.cashOut.showLabel(
                context.getString(R.string.cashout__cashout_unavailable)
                    .replace(" ", "\n"), runtimeBet.maxCashOutAmount
            )
            binding.cashOut.setEnabled(false)
        } else if (runtimeBet.isBetUnavailable(
                true, isCashOutV2Enabled(), isJsFormulaEnabled()
            )
        ) {
            binding.cashOut.showLabel(
                context.getString(R.string.cashout__cashout_unavailable)
                    .replace(" ", "\n"), runtimeBet.maxCashOutAmount
            )
            binding.cashOut.setEnabled(false)
        } else {
            if (isExpand) {
                // When expanded, a huge combo shows the plain cash-out text. Other bets use
                // showChangedLabel and also show a long toast while in CONFIRM state.
                if (runtimeBet.isHugeCombo) {
                    binding.cashOut.showLabel(
                        context.getString(R.string.cashout__cashout),
                        runtimeBet.maxCashOutAmount
                    )
                } else {
                    if (runtimeBet.btnState == CashOutStatus.CONFIRM.code) {
                        ToastUtils.showLong(R.string.cashout__cashout_value_has_changed)
                    }
                    // Only the first space in the formatted amount text becomes a line break,
                    // which splits it into two lines.
                    binding.cashOut.showChangedLabel(
                        context.getString(
                            R.string.cashout__cashout_amount_card,
                            CountryManager.getCurrencySymbol(),
                            AmountFormatter.format(runtimeBet.maxCashOutAmount)
                        ).replaceFirst(" ", "\n"), runtimeBet.maxCashOutAmount
                    )
                }
                binding.cashOut.setEnabled(true)
            } else {
                // The collapsed path never toasts and never uses showChangedLabel; it differs from
                // the expanded path only in those calls.
                binding.cashOut.showLabel(
                    if (runtimeBet.isHugeCombo) {
                        context.getString(R.string.cashout__cashout)
                    } else {
                        context.getString(
                            R.string.cashout__cashout_amount_card,
                            CountryManager.getCurrencySymbol(),
                            AmountFormatter.format(runtimeBet.maxCashOutAmount)
                        )
                            .replaceFirst(" ", "\n")
                    },
                    runtimeBet.maxCashOutAmount
                )
                binding.cashOut.setEnabled(true)
            }
        }

        val autoCashOut = item.autoCashOut
        // With a rule present, the group is shown and the icon appears only while the rule has not
        // yet succeeded. Without a rule, both the group and the icon are hidden.
        if (autoCashOut != null) {
            if (autoCashOut.isAutoCashoutSuccessful()) {
                binding.autoCashoutStatusIcon.gone()
                binding.autoCashoutStatus.setText(R.string.cashout__auto_cashout_successful)
            } else {
                binding.autoCashoutStatusIcon.visible()
                binding.autoCashoutStatus.setText(R.string.bet_history__auto_cashout_rule_is_on)
            }
            binding.groupAutoCashout.visible()
        } else {
            binding.autoCashoutStatusIcon.gone()
            binding.groupAutoCashout.gone()
        }
    }

    /**
     * Both flags are read from stored preferences on each bind and default to false, so a changed
     * value takes effect on the next bind.
     */
    private fun isCashOutV2Enabled() = SharedPrefs.getBoolean(
        "elnetia",
        "cashout_phase3_api_v2_enabled",
        false,
    )

    private fun isJsFormulaEnabled() = SharedPrefs.getBoolean(
        "elnetia",
        "js_cashout_formula_enabled",
        false,
    )
}
