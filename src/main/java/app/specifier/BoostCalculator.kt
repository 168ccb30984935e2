package app.specifier

import com.elnetia.plugin.elmelio.data.BoostInfo
import com.elnetia.plugin.elmelio.data.BoostResult

/**
 * Reads the odds-boost campaign: the boost can be used while its receiving window is open.
 */
object BoostCalculator {
    fun calculate(info: BoostInfo): BoostResult {
        val now = System.currentTimeMillis()
        return BoostResult(showUseBoost = now > info.receivingStartTime && now < info.receivingEndTime)
    }
}
