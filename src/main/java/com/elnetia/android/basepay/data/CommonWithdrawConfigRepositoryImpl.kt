/*
 * getWithdrawConfig asks for three pocket keys, in the user's language, in one request. It then
 * reads the answers back by position: index 0 is the one-off fee, 1 the free threshold and 2 the
 * JSON fee table. Any failure, whether the request, the array shape or a non-numeric value, ends
 * as an ErrorOutcome.
 */
package com.elnetia.android.basepay.data

import app.config.prefix.ConfigUtils
import app.country.CountryManager
import app.util3.Outcome2 as Outcome
import com.elnetia.android.data.CommonWithdrawBOConfig
import com.elnetia.android.data.Range
import com.google.gson.Gson
import com.google.gson.JsonArray
import app.api2.CommonConfigApi as CommonApi
import data.source.WithdrawConfigSource
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The market's withdrawal fees from the pocket config: the one-off fee and the amount from which
 * it is free (minor units, 10000 to one), and the fee table by amount ("withdraw.fee.range").
 */
class CommonWithdrawConfigRepositoryImpl(private val apiService: CommonApi) : WithdrawConfigSource {
    override suspend fun getWithdrawConfig(): Outcome<CommonWithdrawBOConfig> = try {
        val keys = JsonArray()
        // The order of this list fixes the indexes 0, 1 and 2 read below, so a key cannot be added
        // or moved without changing those reads too.
        for (key in listOf("fee.withdrawOnce.amount", "fee.withdrawOnce.free", "withdraw.fee.range")) {
            keys.add(ConfigUtils.ConfigKeyBuilder("pocket", "application", key, CountryManager.getLanguage()).build())
        }
        // The data is turned into a Gson tree so ConfigUtils can read its entries by index.
        // asJsonArray throws when the data is not an array, and the catch turns that into an
        // error.
        val values = Gson().toJsonTree(apiService.queryCommonConfigAny(keys.toString()).data).asJsonArray
        val config = CommonWithdrawBOConfig()
        config.feeAmount = minorUnits(ConfigUtils.getString(0, values, "0"))
        config.feeFree = minorUnits(ConfigUtils.getString(1, values, "0"))
        // A missing or empty table leaves drawRanges at whatever CommonWithdrawBOConfig starts
        // with.
        ConfigUtils.getString(2, values, null)?.takeIf { it.isNotEmpty() }?.let {
            config.drawRanges = Gson().fromJson(it, Array<Range>::class.java).toMutableList()
        }
        Outcome.SuccessOutcome(config)
    } catch (e: Throwable) {
        Outcome.ErrorOutcome(e.message.toString(), e)
    }

    /**
     * Null or empty gives zero, and a non-numeric string throws NumberFormatException. For
     * example, "25000" becomes 25000 / 10000 = 2.50, while "3" gives 0.0003, which rounds half up
     * to 0.00.
     */
    private fun minorUnits(value: String?): BigDecimal =
        if (value.isNullOrEmpty()) BigDecimal.ZERO
        else BigDecimal(value).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP)
}
