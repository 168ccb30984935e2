/*
 * Gives the base tournament view model its repository flows for boost info and tournaments. It
 * builds the tournament request JSON once and caches it. Sport configs and market rules are looked
 * up in SportRegistry and stored through the base class setters.
 */
package com.elnetia.plugin.elmelio.live.livetournament

import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.BoostInfo
import com.elnetia.plugin.elmelio.data.Tournament
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import io.OrderConverter
import kotlinx.coroutines.flow.Flow
import app.elmelio.repo.ElmeLioRepo
import app.elmelio.rules.SportConfig
import app.elmelio.rules.SportRegistry

class LiveTournamentViewModel(
    private val repo: ElmeLioRepo,
) : BaseLiveTournamentViewModel() {

    private companion object

    /**
     * Once set, buildRequest returns this value whatever arguments it gets.
     */
    private var cachedRequestJson: String? = null

    override fun requestBoostInfo(): Flow<BaseResponse<BoostInfo?>> {
        return repo.getOddsBoostInfo()
    }

    override fun requestTournaments(request: String): Flow<BaseResponse<List<Tournament>?>?> {
        return repo.getWapTournaments(request)
    }

    fun buildRequest(
        defaultSportId: String,
        tournamentIds: List<String>
    ): String = cachedRequestJson ?: run {
        // The early return gives "" and leaves the cache unset, so a later call tries again.
        val sportConfig = currentSportConfig() ?: loadSport(defaultSportId) ?: return ""

        OrderConverter.createJsonArray(
            defaultSportId,
            sportConfig.secondaryRule.id,
            tournamentIds,
            0.0,
            1,
            1,
        ).toString().also { cachedRequestJson = it }
    }

    fun loadMarketRule(defaultSportId: String): RegularMarketRule? {
        val rule: RegularMarketRule? = SportRegistry.getInstance().findRule(defaultSportId)
        // The rule is stored only when the registry finds one; null leaves the current rule
        // unchanged.
        rule?.let(::setRule)
        return rule
    }

    fun loadSport(defaultSportId: String): SportConfig? {
        val sportConfig = SportRegistry.getInstance().getSport(defaultSportId)
        // Stored even when the lookup returns null.
        setSportConfig(sportConfig)
        return sportConfig
    }
}
