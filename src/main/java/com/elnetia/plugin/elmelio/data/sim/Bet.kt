/*
 * Read-only bet record holding its detail lines, with amounts defaulting to zero and hit to false.
 */
package com.elnetia.plugin.elmelio.data.sim

data class Bet(
    val betDetails: List<SimMatchBetDetail>,
    val betGroupId: String?,
    val betId: String?,
    val bonus: Long = 0,
    val hit: Boolean = false,
    val potWin: Long = 0,
    val stake: Long = 0
)
