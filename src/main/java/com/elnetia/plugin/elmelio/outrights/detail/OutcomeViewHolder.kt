/*
 * Binds one outcome row of an outright market: its title, an odds button whose state follows the
 * market and outcome status, and two click paths. Tapping the button reports the selection and its
 * checked state to the item's listener. Tapping the row reports an update for the same event,
 * market and outcome. The button click handler reads the selection from the button's tag, which
 * bindOutcome sets in the same branch that attaches that handler.
 */
package com.elnetia.plugin.elmelio.outrights.detail

import app.jalvedor.BetSelection2
import app.binding.OutrightItemBinding
import com.elnetia.android.App
import com.elnetia.plugin.elmelio.widget.OutcomeButton
import android.view.View
import app.jalvedor.JalvedorSettings
import app.ui.util.ViewUtils

class OutcomeViewHolder(private val binding: OutrightItemBinding) :
    OutrightBaseViewHolder(binding.root) {

    override fun bind(item: OutrightItem, position: Int) {
        binding.outcomeTitle.text = item.outcome.desc
        bindOutcome(item, binding.outcome)

        binding.root.setOnClickListener { onRootClick(item, it) }
    }

    private fun bindOutcome(item: OutrightItem, button: OutcomeButton) {
        val event = item.event
        val market = item.market
        val outcome = item.outcome
        val marketStatus = market.status

        // Market status 0 is the only case that can enable the button; any other status shows the
        // market-inactive span and disables it.
        if (marketStatus == 0) {
            button.isEnabled = outcome.isActive == 1

            if (outcome.isActive == 1) {
                button.textOn = outcome.odds
                button.textOff = outcome.odds
            } else {
                button.textOff = ViewUtils.createSpanForReason(
                    App.getInstance(),
                    ViewUtils.DisabledReason.OUTCOME_INACTIVE
                )
                button.textOn = ViewUtils.createSpanForReason(
                    App.getInstance(),
                    ViewUtils.DisabledReason.OUTCOME_INACTIVE
                )
            }

            // Flags 1 and 2 play the odds-up or odds-down cue once, then reset to 0 on the shared
            // outcome so a later rebind does not replay it.
            when (outcome.flag) {
                1 -> {
                    button.showOddsUp()
                    outcome.flag = 0
                }

                2 -> {
                    button.showOddsDown()
                    outcome.flag = 0
                }
            }

            button.tag = BetSelection2(event, market, outcome)
            // The checked state comes from JalvedorSettings on every bind, not from whatever the
            // reused button showed before.
            button.isChecked = JalvedorSettings.isSelected(event, market, outcome)

            button.setOnClickListener { onButtonClick(item, button, it) }

        } else {
            button.text = ViewUtils.createSpanForReason(
                button.context,
                ViewUtils.DisabledReason.MARKET_INACTIVE,
            )
            button.isEnabled = false
        }
    }

    private fun onButtonClick(
        item: OutrightItem,
        button: OutcomeButton,
        view: View,
    ) {
        item.listener.onOutcomeSelected(
            button,
            button.isChecked,
            button.tag as BetSelection2,
        )
    }

    private fun onRootClick(item: OutrightItem, view: View) {
        item.listener.onOutcomeUpdated(
            BetSelection2(item.event, item.market, item.outcome),
        )
    }
}
