package com.velravio.spin2win.view

import android.view.View
import androidx.fragment.app.Fragment
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.views.GameMainActivity
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.model.response.WalletInfoResponse
import listener.GameListener
import kotlin.math.max

class Spin2WinFragment : Fragment(), GameMainActivity.GameFragment, GameListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {

    private var binding: FragmentSpin2WinBinding? = null
    private var betList: ArrayList<LocalGameDetailsEntity>? = null
    private var walletInfo: WalletInfoResponse? = null

    fun showNewBetButtonLayout() {
        binding?.apply {
            newBetLayout.visibility = View.VISIBLE
        }
    }

    fun updateStakeAndPayout() {
        binding?.apply {
            betList?.let { betList ->
                var totalStake = 0.0
                betList.forEach {
                    totalStake += it.betAmount ?: 0.0
                }
                // The total counts every bet in the list; a bet with no amount adds zero to the
                // total.
                totalStakeValue.text = "${walletInfo?.currency?.let { CMSUpdate.getCurrencySymbol(it) }} ${
                    AmountFormat.addCommas(
                        Utility.round(totalStake)
                    )
                }"
            }

            val currencySymbol = walletInfo?.currency?.let { CMSUpdate.getCurrencySymbol(it) }

            // Highest payout per bet category; the potential win is the greatest of them
            val payoutByCategory = linkedMapOf<String?, Double>()
            // Every category in the list starts at 0.0, so a category whose bets all have no
            // positive stake shows no payout.
            betList?.forEach { bet ->
                payoutByCategory[bet.category] = 0.0
            }

            /**
             * A selected bet also wins the other bets that cover the same numbers
             * (e.g. a NUMBER bet also wins its dozen, even/odd, colour, sector and high/low bets),
             * so their payouts are added to the bet's own payout.
             */
            betList?.forEach { bet ->
                if ((bet.betAmount ?: 0.0) > 0.0) {
                    // A bet whose category matches none of these branches adds nothing, but its
                    // category still stays in the map at 0.0.
                    when (bet.category) {
                        "NUMBER" -> {
                            val amount = bet.betAmount ?: 0.0
                            val payMultiplier = bet.payMultiplier ?: 0.0
                            var payout = amount * payMultiplier
                            // A missing value becomes 0, which falls in no dozen or sector range,
                            // counts as even, and takes the HIGH branch below.
                            val number = bet.value?.toDouble() ?: 0.0
                            if (number in 1.0..12.0)
                                payout += calculatePayout("1-12")
                            else if (number in 13.0..24.0)
                                payout += calculatePayout("13-24")
                            else if (number in 25.0..36.0)
                                payout += calculatePayout("25-36")
                            // 0 % 2 == 0.0, so number 0 adds the EVEN payout.
                            payout += if (number % 2 == 0.0) calculatePayout("EVEN") else calculatePayout("ODD")
                            bet.color?.let {
                                payout += calculatePayout(it)
                            }
                            if (number in 1.0..6.0)
                                payout += calculatePayout("A")
                            else if (number in 7.0..12.0)
                                payout += calculatePayout("B")
                            else if (number in 13.0..18.0)
                                payout += calculatePayout("C")
                            else if (number in 19.0..24.0)
                                payout += calculatePayout("D")
                            else if (number in 25.0..30.0)
                                payout += calculatePayout("E")
                            else if (number in 31.0..36.0)
                                payout += calculatePayout("F")
                            // Anything outside 1..18, including 0, is treated as HIGH.
                            if (number in 1.0..18.0) {
                                payout += calculatePayout("LOW")
                                // With no colour the key becomes "LOW_" rather than LOW_RED or
                                // LOW_BLACK.
                                payout += calculatePayout("LOW_${bet.color ?: ""}")
                            } else {
                                payout += calculatePayout("HIGH")
                                payout += calculatePayout("HIGH_${bet.color ?: ""}")
                            }
                            // Several NUMBER bets keep only the largest combined payout, not their
                            // sum. For example, 10 at multiplier 36 gives 360 before the covering
                            // bets are added.
                            payoutByCategory["NUMBER"] = max(payoutByCategory["NUMBER"] ?: 0.0, payout)
                        }
                        "SECTOR" -> {
                            val amount = bet.betAmount ?: 0.0
                            val payMultiplier = bet.payMultiplier ?: 0.0
                            // By the NUMBER ranges above, sectors A to C cover 1..18 (LOW) and the
                            // others cover 19..36. Any other title, including null, is treated as
                            // HIGH.
                            val colour = if (bet.localizedTitle != "A" && bet.localizedTitle != "B" && bet.localizedTitle != "C")
                                calculatePayout("HIGH") + max(calculatePayout("HIGH_RED"), calculatePayout("HIGH_BLACK"))
                            else calculatePayout("LOW") + max(calculatePayout("LOW_RED"), calculatePayout("LOW_BLACK"))
                            val payout = amount * payMultiplier + colour
                            payoutByCategory["SECTOR"] = max(payoutByCategory["SECTOR"] ?: 0.0, payout)
                        }
                        "HIGH_LOW" -> {
                            val amount = bet.betAmount ?: 0.0
                            val payMultiplier = bet.payMultiplier ?: 0.0
                            // Only "LOW" picks the low colour bets; any other title falls to the
                            // HIGH pair.
                            val colour = if (bet.localizedTitle == "LOW") {
                                max(calculatePayout("LOW_RED"), calculatePayout("LOW_BLACK"))
                            } else max(calculatePayout("HIGH_RED"), calculatePayout("HIGH_BLACK"))
                            val payout = amount * payMultiplier + colour
                            payoutByCategory["HIGH_LOW"] = max(payoutByCategory["HIGH_LOW"] ?: 0.0, payout)
                        }
                        "HIGH_LOW_COLOUR" -> {
                            val amount = bet.betAmount ?: 0.0
                            val payMultiplier = bet.payMultiplier ?: 0.0
                            // This bet adds no other category's payout.
                            val payout = amount * payMultiplier
                            payoutByCategory["HIGH_LOW_COLOUR"] = max(payoutByCategory["HIGH_LOW_COLOUR"] ?: 0.0, payout)
                        }
                        "DOZEN" -> {
                            val amount = bet.betAmount ?: 0.0
                            val payMultiplier = bet.payMultiplier ?: 0.0
                            var payout = amount * payMultiplier
                            when (bet.localizedTitle) {
                                "25-36" -> {
                                    // 25..36 lies only in sectors E and F and is entirely HIGH, so
                                    // only one HIGH colour can also win.
                                    payout += max(calculatePayout("E"), calculatePayout("F")) +
                                            max(calculatePayout("HIGH_RED"), calculatePayout("HIGH_BLACK")) +
                                            calculatePayout("HIGH")
                                }
                                "13-24" -> {
                                    // 13..24 spans C (LOW) and D (HIGH), so either side and any of
                                    // the four high/low colour keys may win with it.
                                    payout += max(calculatePayout("C"), calculatePayout("D")) +
                                            max(calculatePayout("LOW"), calculatePayout("HIGH")) +
                                            maxOf(calculatePayout("LOW_RED"), calculatePayout("HIGH_RED"),
                                                calculatePayout("LOW_BLACK"), calculatePayout("HIGH_BLACK"))
                                }
                                "1-12" -> {
                                    // 1..12 lies only in sectors A and B and is entirely LOW.
                                    payout += max(calculatePayout("A"), calculatePayout("B")) +
                                            max(calculatePayout("LOW_RED"), calculatePayout("LOW_BLACK")) +
                                            calculatePayout("LOW")
                                }
                            }
                            // These are added for every DOZEN title, including one matching none
                            // of the three branches.
                            val evenOdd = max(calculatePayout("EVEN"), calculatePayout("ODD"))
                            val colour = max(calculatePayout("RED"), calculatePayout("BLACK"))
                            payout += evenOdd + colour
                            payoutByCategory["DOZEN"] = max(payoutByCategory["DOZEN"] ?: 0.0, payout)
                        }
                        "EVEN_ODD" -> {
                            val amount = bet.betAmount ?: 0.0
                            val payMultiplier = bet.payMultiplier ?: 0.0
                            val colour = max(calculatePayout("RED"), calculatePayout("BLACK"))
                            // Only one of each group can win together with this bet, so the
                            // largest member of each group is taken.
                            val sectorBets = maxOf(calculatePayout("A"), calculatePayout("B"), calculatePayout("C"),
                                calculatePayout("D"), calculatePayout("E"), calculatePayout("F"))
                            val highLowBets = max(calculatePayout("LOW"), calculatePayout("HIGH"))
                            val highColourLow = maxOf(calculatePayout("LOW_RED"), calculatePayout("HIGH_RED"),
                                calculatePayout("LOW_BLACK"), calculatePayout("HIGH_BLACK"))
                            val payout = amount * payMultiplier + colour + sectorBets + highLowBets + highColourLow
                            payoutByCategory["EVEN_ODD"] = max(payoutByCategory["EVEN_ODD"] ?: 0.0, payout)
                        }
                        "COLOUR" -> {
                            val amount = bet.betAmount ?: 0.0
                            val payMultiplier = bet.payMultiplier ?: 0.0
                            var payout = amount * payMultiplier
                            if (bet.localizedTitle == "RED") {
                                payout += max(calculatePayout("LOW_RED"), calculatePayout("HIGH_RED"))
                            } else if (bet.localizedTitle == "BLACK") {
                                payout += max(calculatePayout("LOW_BLACK"), calculatePayout("HIGH_BLACK"))
                            }
                            // GREEN adds only its own stake times multiplier; no sector or
                            // high/low payout is added.
                            if (bet.localizedTitle != "GREEN") {
                                val sectorBets = maxOf(calculatePayout("A"), calculatePayout("B"), calculatePayout("C"),
                                    calculatePayout("D"), calculatePayout("E"), calculatePayout("F"))
                                val highLowBets = max(calculatePayout("LOW"), calculatePayout("HIGH"))
                                payout += sectorBets + highLowBets
                            }
                            payoutByCategory["COLOUR"] = max(payoutByCategory["COLOUR"] ?: 0.0, payout)
                        }
                    }
                }
            }

            /**
             * setting the greatest payout as the potential win value
             */
            var greatestPayout = 0.0
            // With no positive stakes this stays 0.0.
            payoutByCategory.values.forEach {
                greatestPayout = max(greatestPayout, it)
            }
            potentialWinValue.text = "$currencySymbol ${
                AmountFormat.addCommas(
                    Utility.round(greatestPayout)
                )
            }"
        }
    }
}
