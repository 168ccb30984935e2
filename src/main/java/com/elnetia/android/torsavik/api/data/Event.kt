package com.elnetia.android.torsavik.api.data

/** A match of an instant round: its league, teams (logos and kit colours) and markets. */
class Event(
    @JvmField val eventId: String,
    @JvmField val leagueId: String,
    @JvmField val homeTeamName: String?,
    @JvmField val homeTeamLogo: String?,
    @JvmField val homeTeamBaseColor: String?,
    @JvmField val homeTeamSleeveColor: String?,
    @JvmField val awayTeamName: String?,
    @JvmField val awayTeamLogo: String?,
    @JvmField val awayTeamBaseColor: String?,
    @JvmField val awayTeamSleeveColor: String?,
    @JvmField val marketCount: Int,
    @JvmField val markets: ArrayList<Market>?,
) {
    /** A copy of the match with the given markets (the bet builder's or a category's). */
    fun cloneWithMarketChange(marketCount: Int, markets: List<Market>): Event = Event(eventId, leagueId, homeTeamName,
        homeTeamLogo, homeTeamBaseColor, homeTeamSleeveColor, awayTeamName, awayTeamLogo, awayTeamBaseColor,
        awayTeamSleeveColor, marketCount, ArrayList(markets))
}
