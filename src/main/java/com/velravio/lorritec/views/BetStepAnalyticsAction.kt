/*
 * Sends a BetStepClicked analytics event for Sporty Hero, passing "2" and then the step.
 */
package com.velravio.lorritec.views

import com.velravio.commons.utils.Analytics

object BetStepAnalyticsAction : (String) -> Unit {

    override fun invoke(step: String) {
        arrayOf(
            "2",
            step,
        ).run { Analytics.sendEvents("BetStepClicked", "Sporty Hero", *this) }
    }
}
