package com.elnetia.plugin.elmelio.data.sim

/**
 * Simulate-game settings shared by the bet slip footer, quick bet and the ticket pages. The
 * feature flags stay off (no sim play, no auto bet, no multi-bet bonus) until a sim config is
 * loaded; the auto bet count chosen on one panel is kept here so every panel reads the same value.
 */
object SimShareData {

    val isSimulatedActive: Boolean = false

    val isAutoBetEnabled: Boolean = false

    /** Selections a multiple needs before the sim multi-bet bonus starts. */
    val minOddsCount: Int = 0

    /** Bonus ratio per extra selection over minOddsCount. */
    val multiBetBonusRatio: List<Double> = emptyList()

    private val autoBetTimesLimit = AutoBetTimes()

    private var autoBetTimes = 1

    fun getAutoBetMaxTimes(): Int = autoBetTimesLimit.limit

    fun getAutoBetTimes(): Int = autoBetTimes

    fun setAutoBetTimes(times: Int) {
        autoBetTimes = times.coerceIn(1, getAutoBetMaxTimes())
    }

    fun resetAutoBetTimes() {
        autoBetTimes = 1
    }

    fun getMultiBetBonusEnable(): Boolean = false

    fun isSimObreNorRelease(): Boolean = false
}
