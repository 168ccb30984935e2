/*
 * Forwards each string it receives to Analytics.sendEvents as the last argument of an otherwise
 * fixed event.
 */
package com.velravio.lorritec.views

import com.velravio.commons.utils.Analytics
import kotlin.jvm.internal.Lambda

class BetStepAnalyticsLambda : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(value: String) {
        Analytics.sendEvents("BetStepClicked", "Sporty Hero", "1", value)
    }
}
