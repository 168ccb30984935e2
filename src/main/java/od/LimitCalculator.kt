/*
 * Checks a payment amount against tiered KYC limits, using the amounts already accumulated per
 * channel, per provider and in total. Both public methods read daily, monthly and lifetime totals
 * from the summary. They then route each tier entry to the channel totals when its channelId
 * matches, to the provider totals when only its providerId matches, and to the combined totals
 * when both ids are empty. findLevel returns the first tier that accepts the amount, while
 * getAvailableLimit caps the amount by the top tier's remaining allowance.
 */
package od

import com.elnetia.android.brimetix.data.AccumulatedAmount
import com.elnetia.android.brimetix.data.FullSummaryData
import com.elnetia.android.brimetix.data.KycLimitData
import java.math.BigDecimal
import java.math.RoundingMode

object LimitCalculator {
    /**
     * Folds every detail of the given payment type into a running minimum; other types leave
     * currentMin unchanged, so callers can chain calls across detail groups.
     */
    private fun minLimitForType(
        details: List<KycLimitData.PaymentLimitLevelData.PaymentLimitTypeInfoDetailsData.PaymentLimitTypeDetailsData>,
        paymentType: Int,
        daily: Double,
        monthly: Double,
        lifetime: Double,
        currentMin: Double,
    ): Double {
        var min = currentMin
        for (d in details) {
            if (d.paymentType != paymentType) continue
            // A negative max amount means no limit
            val limit = when {
                d.maxAmount == 0L -> 0.0
                // An unlimited entry lowers the minimum only when that minimum exceeds
                // Double.MAX_VALUE / 10000.
                d.maxAmount < 0L -> Double.MAX_VALUE
                else -> d.maxAmount.toDouble()
            }
            // Remaining allowance, scaled down by 10000 to the displayed unit
            val remaining = when (d.amountType) {
                10 -> if (limit >= 0.0) limit else 0.0
                // For example, maxAmount 500000, amountType 20 and daily 120000 give (500000 -
                // 120000) / 10000 = 38.0, replacing a minimum of 50.0; any other amountType yields
                // 0.0 and drops the minimum to zero.
                20 -> (limit - daily).let { if (it >= 0.0) it else 0.0 }
                30 -> (limit - monthly).let { if (it >= 0.0) it else 0.0 }
                40 -> (limit - lifetime).let { if (it >= 0.0) it else 0.0 }
                else -> 0.0
            } / 10000

            if (min > remaining) min = remaining
        }
        return min
    }

    /**
     * Reads only the first entry; a null or empty list, a null first entry or a null amount all
     * count as 0.0.
     */
    private fun summaryAmountOf(items: List<AccumulatedAmount?>?): Double {
        return if (items.isNullOrEmpty()) 0.0 else items[0]?.summaryAmount ?: 0.0
    }

    /**
     * Returns false at the first matching detail with too little room; other payment types and
     * unknown amount types are skipped, so no matching detail means true.
     */
    private fun isWithinLimits(
        details: List<KycLimitData.PaymentLimitLevelData.PaymentLimitTypeInfoDetailsData.PaymentLimitTypeDetailsData>,
        paymentType: Int,
        daily: Double,
        monthly: Double,
        lifetime: Double,
        amount: Double,
    ): Boolean {
        for (d in details) {
            if (d.paymentType != paymentType) continue
            // A negative max amount means no limit
            val limit = when {
                d.maxAmount == 0L -> 0.0
                d.maxAmount < 0L -> Double.MAX_VALUE
                else -> d.maxAmount.toDouble()
            }
            // Here remaining is neither clamped at zero nor divided by 10000. For example,
            // maxAmount 1000, monthly 800 and amount 300 give 200, so the check fails.
            val remaining = when (d.amountType) {
                10 -> limit
                20 -> limit - daily
                30 -> limit - monthly
                40 -> limit - lifetime
                else -> continue
            }
            if (amount > remaining) return false
        }
        return true
    }

    fun findLevel(
        kycData: KycLimitData?,
        summary: FullSummaryData?,
        providerId: String,
        channelId: String,
        amount: Double,
        paymentType: Int,
    ): Int {
        // Both ids must parse as decimal integers, because toInt throws otherwise; a missing
        // summary or map entry yields 0.0 totals.
        val channelDaily = summaryAmountOf(summary?.channelSummary?.get(channelId.toInt())?.daily)
        val channelMonth = summaryAmountOf(summary?.channelSummary?.get(channelId.toInt())?.monthly)
        val channelLifetime = summaryAmountOf(summary?.channelSummary?.get(channelId.toInt())?.lifetime)
        val providerDaily = summaryAmountOf(summary?.providerSummary?.get(providerId.toInt())?.daily)
        val providerMonth = summaryAmountOf(summary?.providerSummary?.get(providerId.toInt())?.monthly)
        val providerLifetime = summaryAmountOf(summary?.providerSummary?.get(providerId.toInt())?.lifetime)
        val combinedDaily = summaryAmountOf(summary?.combinedSummary?.daily)
        val combinedMonth = summaryAmountOf(summary?.combinedSummary?.monthly)
        val combinedLifetime = summaryAmountOf(summary?.combinedSummary?.lifetime)

        // Levels are tried in list order, and the return inside this inline forEach leaves
        // findLevel with the first passing level.
        kycData?.paymentLimitTierLevels?.forEach { level ->
            var channelOk = true
            var providerOk = true
            var combinedOk = true

            level.paymentLimitTypeInfoDetails.forEach { detail ->
                when {
                    // An entry whose channelId differs, or whose channelId is empty but whose
                    // providerId doesn't match, falls through every branch and is ignored.
                    detail.channelId.isNotEmpty() && detail.channelId == channelId -> {
                        if (!isWithinLimits(detail.paymentLimitTypeDetails, paymentType, channelDaily, channelMonth, channelLifetime, amount)) {
                            channelOk = false
                        }
                    }
                    detail.channelId.isEmpty() && detail.providerId.isNotEmpty() && detail.providerId == providerId -> {
                        if (!isWithinLimits(detail.paymentLimitTypeDetails, paymentType, providerDaily, providerMonth, providerLifetime, amount)) {
                            providerOk = false
                        }
                    }
                    detail.channelId.isEmpty() && detail.providerId.isEmpty() -> {
                        if (!isWithinLimits(detail.paymentLimitTypeDetails, paymentType, combinedDaily, combinedMonth, combinedLifetime, amount)) {
                            combinedOk = false
                        }
                    }
                }
            }

            if (channelOk && providerOk && combinedOk) return level.level
        }

        // Used when no level passes or the level list is null; without kycData the result is 0.
        return kycData?.maxLevel ?: 0
    }

    fun getAvailableLimit(
        kycData: KycLimitData?,
        summary: FullSummaryData?,
        providerId: String,
        channelId: String,
        amount: Double,
        paymentType: Int,
    ): Double {
        val channelDaily = summaryAmountOf(summary?.channelSummary?.get(channelId.toInt())?.daily)
        val channelMonth = summaryAmountOf(summary?.channelSummary?.get(channelId.toInt())?.monthly)
        val channelLifetime = summaryAmountOf(summary?.channelSummary?.get(channelId.toInt())?.lifetime)
        val providerDaily = summaryAmountOf(summary?.providerSummary?.get(providerId.toInt())?.daily)
        val providerMonth = summaryAmountOf(summary?.providerSummary?.get(providerId.toInt())?.monthly)
        val providerLifetime = summaryAmountOf(summary?.providerSummary?.get(providerId.toInt())?.lifetime)
        val combinedDaily = summaryAmountOf(summary?.combinedSummary?.daily)
        val combinedMonth = summaryAmountOf(summary?.combinedSummary?.monthly)
        val combinedLifetime = summaryAmountOf(summary?.combinedSummary?.lifetime)

        // Starting from amount means the result never exceeds the requested amount.
        var minLimit = amount
        if (kycData != null) {
            for (level in kycData.paymentLimitTierLevels.orEmpty()) {
                // Only entries of the level equal to maxLevel count; if several list items carry
                // that level, each narrows the minimum.
                if (level.level == kycData.maxLevel) {
                    level.paymentLimitTypeInfoDetails.forEach { detail ->
                        when {
                            detail.channelId.isNotEmpty() && detail.channelId == channelId -> {
                                minLimit = minLimitForType(detail.paymentLimitTypeDetails, paymentType, channelDaily, channelMonth, channelLifetime, minLimit)
                            }
                            detail.channelId.isEmpty() && detail.providerId.isNotEmpty() && detail.providerId == providerId -> {
                                minLimit = minLimitForType(detail.paymentLimitTypeDetails, paymentType, providerDaily, providerMonth, providerLifetime, minLimit)
                            }
                            detail.channelId.isEmpty() && detail.providerId.isEmpty() -> {
                                minLimit = minLimitForType(detail.paymentLimitTypeDetails, paymentType, combinedDaily, combinedMonth, combinedLifetime, minLimit)
                            }
                        }
                    }
                }
            }
        }

        // BigDecimal(Double) takes the exact binary value, and HALF_UP then keeps two decimals, so
        // 38.3333 becomes 38.33.
        return BigDecimal(minLimit).setScale(2, RoundingMode.HALF_UP).toDouble()
    }
}
