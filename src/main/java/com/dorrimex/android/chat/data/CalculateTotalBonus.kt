/*
 * Formats odds and computes a bonus percentage from share-bet data, treating empty or unparsable
 * strings as 0.0.
 */
package com.dorrimex.android.chat.data

import android.text.TextUtils
import app.util.NumberFormatUtils
import java.text.DecimalFormat

object CalculateTotalBonus {
    private val decimalFormat = DecimalFormat("#.##")

    @JvmStatic
    fun getTotalOdds(totalOdds: String?): String {
        // A null argument becomes the text "null", which parses to 0.0. The output has at most two
        // decimals, so 3.0 prints as "3".
        return decimalFormat.format(parseString2Double(totalOdds.toString()))
    }

    fun getTotalBonus(shareBetData: LiveShareBetData): String {
        // Example: when settled with bonus 20, stake 10 and odds 4, the result is 20 / 10 / 4 *
        // 100 = 50. When unsettled, 100 stands in for the stake, giving 5.
        val lastHandleStake = if (shareBetData.isAllSettled) {
            parseString2Double(shareBetData.totalStake.toString())
        } else {
            100.0
        }
        return NumberFormatUtils.formatWithZeroDecimal(
            parseString2Double(shareBetData.totalBonus.toString()) / lastHandleStake / parseString2Double(
                shareBetData.totalOdds.toString()
            ) * 100
        )
    }

    fun parseString2Double(value: String): Double {
        return if (TextUtils.isEmpty(value)) {
            0.0
        } else try {
            value.toDouble()
        } catch (e: Exception) {
            0.0
        }
    }
}
