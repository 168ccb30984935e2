/*
 * Mutable bet record whose fields, apart from hit, may all be null, and which adds odds as a
 * string.
 */
package com.elnetia.plugin.elmelio.data.sim

data class SimBet(
    var betId: String?,
    var betGroupId: String?,
    var stake: Long?,
    var potWin: Long?,
    var bonus: Long?,
    var hit: Boolean = false,
    var betDetails: List<SimMatchBetDetail>?,
    var odds: String?
)
