package app.specifier

import com.elnetia.plugin.elmelio.data.BoostInfo
import com.elnetia.plugin.elmelio.data.BoostResult
import com.elnetia.plugin.elmelio.data.Event

/**
 * Reads the odds-boost campaign: the boost can be used while its receiving window is open.
 */
object BoostCalculator {
    fun calculate(info: BoostInfo): BoostResult {
        val now = System.currentTimeMillis()
        return BoostResult(showUseBoost = now > info.receivingStartTime && now < info.receivingEndTime)
    }

    /** A live match shows the boost mark while the boost can be used and the campaign lists it. */
    fun isBoosted(event: Event, result: BoostResult): Boolean =
        result.showUseBoost && result.boostMatchList.any { it.eventId == event.eventId }
}
