/*
 * Pairs a Bet with its CashOutItemWrapper as one value and prints both in toString.
 */
package com.elnetia.android.cashout

import com.elnetia.plugin.elmelio.data.Bet

data class CashOutDetailMeta(val bet: Bet, val wrapper: CashOutItemWrapper) {
    override fun toString(): String {
        return "CashOutDetailMeta(bet=$bet, wrapper=$wrapper)"
    }
}
