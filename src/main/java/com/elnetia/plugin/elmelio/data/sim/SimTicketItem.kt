/*
 * A ticket entry that is itself a SimScoreItem, built from id, null, isEnabled and -1.
 */
package com.elnetia.plugin.elmelio.data.sim

class SimTicketItem(
    id: Int,
    val betItems: List<SimScoreItem>,
    isEnabled: Boolean,
    val serialNo: Int,
    val isHit: Boolean,
    val flexibleMinWinnings: Int?, // 固赢，最低多中
    val cutbet: Int?) : SimScoreItem(id, null, isEnabled, -1)
