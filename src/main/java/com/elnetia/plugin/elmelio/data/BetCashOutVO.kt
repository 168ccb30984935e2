/*
 * Carries a cash-out's identifiers, currency, used stake and partial flag, each of which may be
 * null.
 */
package com.elnetia.plugin.elmelio.data

data class BetCashOutVO(
    val betId: String?,
    val orderId: String?,
    val userId: String?,
    val currency: String?,
    val usedStake: String?,
    val isPartial: Boolean?
)
