/*
 * Holds a bonus factor for one sport and tournament; its accessors turn null ids into empty
 * strings and a null factor into zero before scaling.
 */
package com.elnetia.plugin.elmelio.data

import java.math.BigDecimal
import java.math.RoundingMode

data class BonusFactor(
    val id: String?,
    val sportName: String?,
    val sportId: String?,
    val tournamentName: String?,
    val tournamentId: String?,
    val bonusFactor: Double?,
) {
    fun divideBonusFactor(): Double {
        // The value goes through its decimal string, so 2500.0 gives 0.25 and 1.5 rounds half-up
        // to 0.0002.
        return BigDecimal(bonusFactorOrZero().toString())
            .divide(
                BigDecimal.valueOf(
                    10000
                ), 4, RoundingMode.HALF_UP
            ).toDouble()
    }

    fun usedSportId(): String {
        return sportId.orEmpty()
    }

    fun usedTournamentId(): String {
        return tournamentId.orEmpty()
    }

    fun bonusFactorOrZero(): Double {
        return bonusFactor ?: 0.0
    }

}
