package com.elnetia.android.torsavik.api.data

import android.content.Context
import android.text.TextUtils
import app.config.AppConfig
import com.dorrimex.android.common.data.Gift
import java.math.BigDecimal

/**
 * A placed instant ticket: its id, round, type (single, multiple, system), its bets, stake and
 * winnings (in 1/10000) and status.
 */
class Ticket(
    @JvmField val ticketId: String?,
    @JvmField val roundId: String?,
    @JvmField val totalStake: Long,
    @JvmField val totalWinnings: Long,
    @JvmField val status: Int,
    @JvmField val createTime: Long,
    @JvmField val type: String?,
    @JvmField val bets: List<Bet>,
) {
    /** The ticket code shown to the player. */
    @JvmField var ticketNumber: String? = null
    @JvmField var totalBonus: Long = 0
    @JvmField var wht: Long = 0
    @JvmField var giftId: String? = null
    @JvmField var giftKind: Int = 0
    @JvmField var giftAmount: Long = 0
    /** Markets a flexible bet fits (0: not a flexible bet). */
    @JvmField var flexibleFitSize: Int = 0

    private fun amount(value: Long): BigDecimal = BigDecimal(value).divide(AppConfig.TEN_THOUSAND)

    /** Won: the ticket paid anything. */
    fun isHit(): Boolean = totalWinnings > 0

    fun getTotalStake(): BigDecimal = amount(totalStake)

    fun getTotalReturn(): BigDecimal = amount(totalWinnings)

    fun getTotalBonus(): BigDecimal = amount(totalBonus)

    fun getWhTax(): BigDecimal = amount(wht)

    /** A gift counts only with an id, a positive face value and a supported kind; at most the stake is used. */
    fun getUsedGiftAmount(): BigDecimal =
        if (!TextUtils.isEmpty(giftId) && giftAmount > 0 && Gift.isKindSupported(giftKind)) amount(Math.min(totalStake, giftAmount))
        else BigDecimal.ZERO

    fun getGiftKindStr(context: Context): String? = Gift.getKindStr(context, giftKind, null)

    /**
     * The odds of a ticket of one bet (a multiple's are its selections' product, as the server
     * gives them); a bet-builder selection's odds stand for its whole pick. Zero for several bets.
     */
    fun getTotalOdds(context: Context, isSameMarket: (String?) -> Boolean): BigDecimal {
        if (bets.size != 1) return BigDecimal.ZERO
        val bet = bets[0]
        if (!TextUtils.isEmpty(bet.odds)) return BigDecimal(bet.odds)
        var odds = BigDecimal.ONE
        for (d in bet.betDetails) if (!isSameMarket(d.marketId) && d.outcome?.odds != null) odds = odds.multiply(BigDecimal(d.outcome.odds))
        return odds
    }

    /** Every selection's event must be known to the page (hasData), else the detail is not shown. */
    fun isValidForDetailPage(context: Context, hasData: (String?) -> Boolean): Boolean {
        for (bet in bets) for (d in bet.betDetails) if (d.event == null || !hasData(d.eventId)) return false
        return true
    }
}
