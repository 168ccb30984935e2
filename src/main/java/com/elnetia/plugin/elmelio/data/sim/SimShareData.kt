package com.elnetia.plugin.elmelio.data.sim

import app.config.prefix.ConfigUtils
import app.country.CountryManager
import app.service.ApiServices
import com.elnetia.android.data.SimpleConverterResponseWrapper
import com.google.gson.JsonArray

/**
 * Simulate-game settings shared by the bet slip footer, quick bet and the ticket pages. The
 * feature flags stay off (no sim play, no auto bet, no multi-bet bonus) until a sim config is
 * loaded; the auto bet count chosen on one panel is kept here so every panel reads the same value.
 */
object SimShareData {

    /** Whether Sporty Sim is open: the common config's sim_status is 1. Off until it is loaded by fetch. */
    var isSimulatedActive: Boolean = false
        private set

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

    /** Loads the sim status from the common config (common/application/sim_status). */
    fun fetch() {
        val payload = JsonArray().apply {
            add(ConfigUtils.ConfigKeyBuilder("common", "application", "sim_status").build())
        }
        val api = ApiServices.instance
        (if (CountryManager.isIntCountry()) api.queryCommonConfigV2(payload.toString())
        else api.queryCommonConfig(payload.toString()))
            .enqueue(object : SimpleConverterResponseWrapper<Any, Boolean>() {
                override fun convert(data: JsonArray): Boolean = ConfigUtils.getInt(0, data, 0) == 1

                override fun onSuccessData(data: Boolean) {
                    isSimulatedActive = data
                }

                override fun getIdentifier(): String = "SimShareData"
            })
    }
}
