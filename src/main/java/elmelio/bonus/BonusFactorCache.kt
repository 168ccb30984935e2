/*
 * Keeps bonus factors in one process-wide map, keyed by tournament id or sport id. updateFactors
 * fills the map and clearFactors empties it. computeBonusRatio looks up each selection, takes the
 * smallest factor and divides it by 10,000.
 */
package elmelio.bonus

import app.jalvedor.BetSelection2
import com.elnetia.plugin.elmelio.data.BonusFactor
import java.math.BigDecimal

object BonusFactorCache {

    /**
     * saving these bonus factors
     *
     * key: tournamentId and sportId
     * factor:  the value of bonus_factor change to double
     */
    private val factors: MutableMap<String?, Double> = LinkedHashMap<String?, Double>()


    fun computeBonusRatio(betSelections: List<BetSelection2>): BigDecimal {
        val bonusFactor = betSelections.mapNotNull { selection ->
            with(selection.event.sport) {
                val tournamentId = this.category.tournament.id
                val sportId = this.id

                // A tournament entry wins over a sport entry. A selection that matches neither
                // counts as 10,000, which is a neutral ratio of 1.
                when {
                    factors.containsKey(tournamentId) -> {
                        factors[tournamentId]?.let { BigDecimal.valueOf(it) }
                    }
                    factors.containsKey(sportId) -> {
                        factors[sportId]?.let { BigDecimal.valueOf(it) }
                    }
                    else -> {
                        BigDecimal(10_000)
                    }
                }
            }
        }
            .minOrNull() ?: return BigDecimal(10_000)
        return bonusFactor.divide(BigDecimal(10_000))
    }

    fun clearFactors() {
        if (factors.isNotEmpty()) {
            factors.clear()
        }
    }

    /**
     * update bonus factor
     */
    fun updateFactors(bonusFactorVOList: List<BonusFactor>) {
        val positiveFactors = bonusFactorVOList.filter {
            // Null, zero and negative factors are dropped, so they never overwrite an existing
            // entry.
            it.bonusFactor != null && BigDecimal(it.bonusFactor.toString()) > BigDecimal.ZERO
        }

        positiveFactors.forEach { factor ->
            val key = factor.usedTournamentId().ifBlank {
                factor.usedSportId()
            }
            // A later factor with the same key replaces an earlier one. Keys not in this list stay
            // until clearFactors is called.
            factors[key] = factor.bonusFactor ?: return@forEach
        }
    }
}
