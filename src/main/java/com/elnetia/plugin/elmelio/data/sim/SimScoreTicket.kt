/*
 * Groups a ticket id with its score items, total return and two optional settings.
 */
package com.elnetia.plugin.elmelio.data.sim

data class SimScoreTicket(
    val ticketId: String,
    val scores: List<SimScoreItem>,
    val totalReturn: Long = 0, // 总到收金额
    val flexibleMinWinnings: Int?, // 固赢，最低多中
    val cutbet: Int?, // 串关降赔百分比
)
