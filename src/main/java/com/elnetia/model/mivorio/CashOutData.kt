package com.elnetia.model.mivorio

import com.elnetia.plugin.elmelio.data.AutoCashOut
import com.elnetia.plugin.elmelio.data.Bet

/** A loaded page of open bets: the total, the bets, their auto cash-out rules and the paging cursor. */
data class CashOutData(
    val totalNum: Int = 0,
    val cashAbleBets: List<Bet> = emptyList(),
    val autoCashOuts: List<AutoCashOut> = emptyList(),
    val lastBetId: String = "",
    val moreBets: Boolean = false,
    val isFilter: Boolean = false,
)
