/*
 * Routes callbacks from the live section to the activity: scroll requests, dismissal, rule
 * selection and confirmation, and changes keyed by event id. It holds no state of its own, and
 * each method forwards to the activity, its section view model or its market rule form.
 */
package com.elnetia.plugin.elmelio.prematch

import androidx.lifecycle.lifecycleScope
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import kotlinx.coroutines.delay
import app.elmelio.listener.MarketRuleListener

/** Handles actions coming from the live section. */
class EventActionListener internal constructor(
    private val activity: PreMatchSportActivity
) : MarketRuleListener {
    /**
     * Runs once the activity is at least created, then waits 30 ms before scrolling the container
     * to its top.
     */
    override fun scrollToTop() {
        activity.lifecycleScope.launchWhenCreated {
            delay(30L)
            val binding = activity.binding
            binding.scrollContainer.scrollTo(0, 0)
        }
    }

    override fun onDismiss() {
        // On dismiss, the view model's current sport id is applied to the activity again.
        val sportId = activity.sectionViewModel.sportId
        activity.applySportId(sportId)
    }

    override fun onRuleSelected(rule: RegularMarketRule) {
        activity.marketRuleForm.selectRule(rule)
    }

    override fun onConfirm() {
        activity.marketRuleForm.confirmRule()
    }

    override fun onCodeChanged(eventId: String) {
        activity.applyCodeChange(eventId)
    }

    /**
     * A name change removes the event with that id from the section view model.
     */
    override fun onNameChanged(eventId: String) {
        activity.sectionViewModel.removeEventById(eventId)
    }
}
