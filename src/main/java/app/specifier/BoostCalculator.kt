package app.specifier

import com.elnetia.plugin.elmelio.data.BoostInfo
import com.elnetia.plugin.elmelio.data.BoostResult
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.live.data.LiveBoostMatchItem

/**
 * Reads the odds-boost campaign: the boost can be used while its receiving window is open.
 */
object BoostCalculator {
    fun calculate(info: BoostInfo): BoostResult {
        val now = System.currentTimeMillis()
        // Each entry of details names a boosted match by its eventId.
        val matches = info.details?.mapNotNull { detail ->
            detail.takeIf { it.isJsonObject }?.asJsonObject?.get("eventId")?.takeIf { !it.isJsonNull }?.asString
        }?.map { LiveBoostMatchItem(it) } ?: emptyList()
        return BoostResult(showUseBoost = now > info.receivingStartTime && now < info.receivingEndTime,
            boostMatchList = matches)
    }

    /** A live match shows the boost mark while the boost can be used and the campaign lists it. */
    fun isBoosted(event: Event, result: BoostResult): Boolean =
        result.showUseBoost && result.boostMatchList.any { it.eventId == event.eventId }
}
