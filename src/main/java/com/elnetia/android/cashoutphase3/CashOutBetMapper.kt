package com.elnetia.android.cashoutphase3

import com.elnetia.plugin.elmelio.data.Bet
import com.elnetia.plugin.elmelio.data.CashOutBet

/** The cash-out request of the bet at its shown offer, with the stake and picks it is worked out on. */
fun Bet.toCashOutBet(): CashOutBet = CashOutBet(id, cashOut?.maxCashOutAmount).also {
    it.stake = stake
    it.selections = selections
}
