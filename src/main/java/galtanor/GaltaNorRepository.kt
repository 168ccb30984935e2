/*
 * Validates stake amounts against configured limits and loads the winning-tax and excise-tax
 * settings for regular and virtual play. fetchGaltaNor first tries the two configs saved in
 * SharedPrefs, which are returned only while a Firebase Remote Config lifetime has not elapsed.
 * Otherwise it sends ten config keys in a fixed order, and the two parse functions read the
 * response by those same positions: 0 to 4 for the winning config and 5 to 9 for the virtual one.
 * A successful response goes to the callback and is then written back to the cache, so
 * buildParameters and the parse functions must change together.
 */
package galtanor

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.jalvedor.AppConfig
import app.config.prefix.ConfigUtils
import app.country.CountryManager
import app.service.ApiServices
import util.NumberTextUtils
import app.util.NumberFormatUtils
import app.util.ServiceLocator
import app.util.SharedPrefs
import logging.Logger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.SimpleConverterResponseWrapper
import com.elnetia.android.gp.R
import com.elnetia.plugin.galtaNor.data.GaltaNor
import com.elnetia.plugin.galtaNor.data.VirtualGaltaNor
import com.elnetia.plugin.galtaNor.data.WinningGaltaNor
import java.math.BigDecimal
import org.json.JSONObject
import retrofit2.Call

class GaltaNorRepository {
    companion object {
        @JvmStatic
        fun validateAmount(context: Context, value: String): String {
            val minStake = AppConfig.getInstance().minStake
            val maxStake = AppConfig.getInstance().maxStake
            // An empty string or exactly "0" returns an empty message, the same result as a valid
            // amount.
            if (TextUtils.isEmpty(value) || "0" == value) {
                return ""
            }
            // Commas are removed after trimming, so " 1,250.5" becomes "1250.5" before the numeric
            // checks.
            val va = value.trim().replace(",", "")
            // A lone decimal point gets the below-minimum message rather than the invalid-number
            // message.
            if (TextUtils.equals(va, ".")) {
                return context.getString(
                    R.string.component_jalvedor__please_enter_a_value_no_less_than_vmount,
                    NumberFormatUtils.format(minStake)
                )
            }
            if (!NumberTextUtils.isNumber(va)) {
                return context.getString(R.string.page_payment__please_enter_a_valid_number)
            }
            // Both bounds are inclusive: with minStake 1 and maxStake 1000, "0.5" gives the
            // minimum message, "1000" passes and "1000.01" gives the maximum message.
            val amount = BigDecimal(va)
            if (amount < minStake) {
                return context.getString(
                    R.string.component_jalvedor__please_enter_a_value_no_less_than_vmount,
                    NumberFormatUtils.format(minStake)
                )
            } else if (amount > maxStake) {
                return context.getString(
                    R.string.component_jalvedor__greater_than_max,
                    NumberFormatUtils.format(maxStake)
                )
            }

            return ""
        }

        /**
         * Both parsers read the same response array, and each falls back to its own default
         * separately, so one malformed half does not discard the other.
         */
        fun toGaltaNorData(data: JsonArray): GaltaNor {
            return GaltaNor(
                parseGaltaNor(data),
                parseVirtualGaltaNor(data)
            )
        }

        @JvmStatic
        fun fetchGaltaNor(forceRefresh: Boolean,
                           callback: ConfigUtils.Callback<GaltaNor?>?) {
            // Without forceRefresh a cache that is still valid answers at once and no request is
            // made; readCachedConfig returns null when the cache is stale or the lifetime is not
            // positive.
            if (!forceRefresh) {
                val cache = readCachedConfig()
                if (cache != null) {
                    Logger.tag("SB_CONFIG").info("Found cached tax config: $cache")
                    callback?.onSuccess(cache)
                    return
                }
            }

            val call = buildRequest(buildParameters())
            call.enqueue(object : SimpleConverterResponseWrapper<Any, GaltaNor>() {
                override fun convert(data: JsonArray): GaltaNor {
                    return toGaltaNorData(data)
                }

                override fun getIdentifier(): String {
                    return GaltaNorRepository::class.simpleName.toString()
                }

                override fun onSuccessData(galtaNorData: GaltaNor) {
                    callback?.onSuccess(galtaNorData)
                    // The callback is notified before caching; the saved configs carry the
                    // timestamp set when they were parsed, and readCachedConfig measures the
                    // lifetime from it.
                    cacheConfig(galtaNorData)
                }

                override fun onFailure(e: Throwable?) {
                    // The callback gets no error detail, and any existing cache is left as it was.
                    callback?.onFailure()
                }
            })
        }

        /**
         * Both halves are stored as JSON under separate keys in the "elnetia" preferences, the
         * same two keys readCachedConfig reads back.
         */
        private fun cacheConfig(config: GaltaNor) {
            Logger.tag("SB_CONFIG").debug("setCachedGaltaNor: %s", config.toString())
            SharedPrefs.putString(
                "elnetia",
                "tax_config",
                ServiceLocator.getWebService().toJson(config.winningConfig)
            )
            SharedPrefs.putString(
                "elnetia",
                "virtual_tax_config",
                ServiceLocator.getWebService().toJson(config.virtualConfig)
            )
        }

        private fun readCachedConfig(): GaltaNor? {
            // Each half falls back to its default config when nothing has been stored under its
            // key.
            val defConfig = WinningGaltaNor.defaultConfig()
            val json =
                SharedPrefs.getString("elnetia", "tax_config", "")
            val cached = if (TextUtils.isEmpty(json))
                defConfig
            else
                ServiceLocator.getWebService().fromJson(json, WinningGaltaNor::class.java)

            val defVirtualConfig = VirtualGaltaNor.defaultConfig()
            val json2 =
                SharedPrefs.getString("elnetia", "virtual_tax_config", "")
            val virtualCached = if (TextUtils.isEmpty(json2))
                defVirtualConfig
            else
                ServiceLocator.getWebService().fromJson(json2, VirtualGaltaNor::class.java)

            val currentTimestamp = System.currentTimeMillis()
            // The lifetime is read in minutes; zero or a negative value turns the cache off.
            val cacheExpiredInMinutes = FirebaseRemoteConfig.getInstance()
                .getLong("tax_config_cache_time_in_minutes").coerceAtMost(Long.MAX_VALUE)

            // Only the winning config's timestamp is checked, because cacheConfig writes both
            // halves together. With a lifetime of 30 the window is 1,800,000 ms, so a config
            // parsed 20 minutes ago is returned and one parsed 31 minutes ago is not; a timestamp
            // later than now also misses.
            if (cacheExpiredInMinutes > 0 && currentTimestamp >= cached.timestamp
                && currentTimestamp - cached.timestamp < cacheExpiredInMinutes * 60000L
            ) {
                return GaltaNor(cached, virtualCached)
            }
            return null
        }

        private fun buildRequest(array: JsonArray): Call<BaseResponse<Any?>?> {
            // The same serialized key array goes to one of two endpoints, depending on
            // CountryManager.isIntCountry().
            return if (CountryManager.isIntCountry()) {
                ApiServices.instance.queryCommonConfigV2(array.toString())
            } else {
                ApiServices.instance.queryCommonConfig(array.toString())
            }
        }

        /**
         * Every requested key is in the "common" group; configName picks the section, either
         * config or application here.
         */
        private fun buildParameter(configName: String, key: String): JsonObject {
            return ConfigUtils.ConfigKeyBuilder(
                "common",
                configName,
                key
            ).build()
        }

        private fun buildParameters(): JsonArray {
            // Order matters: the parse functions read the values by index
            val array = JsonArray()
            array.add(buildParameter("config", "winning_tax_type"))
            array.add(buildParameter("config", "winning_tax_rate"))
            array.add(buildParameter("application", "excise_tax_rate_to_show"))
            array.add(buildParameter("application", "excise_tax_rate_to_charge"))
            array.add(buildParameter("application", "excise_tax_rate_stake_bonus"))
            // Entries 5 to 9 repeat entries 0 to 4 with the virtual_ prefix and are read by
            // parseVirtualGaltaNor.
            array.add(buildParameter("config", "virtual_winning_tax_type"))
            array.add(buildParameter("config", "virtual_winning_tax_rate"))
            array.add(buildParameter("application", "virtual_excise_tax_rate_to_show"))
            array.add(buildParameter("application", "virtual_excise_tax_rate_to_charge"))
            array.add(buildParameter("application", "virtual_excise_tax_rate_stake_bonus"))
            return array
        }

        @SuppressLint("VisibleForTests")
        private fun parseGaltaNor(array: JsonArray): WinningGaltaNor {
            // Any failure while parsing, for example a non-numeric excise rate that makes
            // BigDecimal throw, replaces the whole winning config with its default.
            return try {
                val taxTypeCfgRaw = ConfigUtils.getString(0, array, null)
                val taxRateCfgRaw = ConfigUtils.getString(1, array, null)
                val taxType = taxTypeOf(taxTypeCfgRaw)
                // The winning rate text is a JSON object keyed by tax type name: with type gross
                // and {"gross": 15}, the rate is 0.15.
                val winningTaxRate = parseRateFromJson(taxRateCfgRaw, taxType)

                // Excise rates are plain percent strings: a missing entry gives 0.0 and "16" gives
                // 0.16.
                val showExciseRate = parseRate(2, array)
                val chargeExciseRate = parseRate(3, array)
                val stakeBonusExciseRate = parseRate(4, array)
                // The parse time becomes the config timestamp that the cache lifetime is measured
                // from.
                WinningGaltaNor(
                    taxType,
                    winningTaxRate,
                    showExciseRate,
                    chargeExciseRate,
                    stakeBonusExciseRate,
                    System.currentTimeMillis(),
                )
            } catch (_: Throwable) {
                WinningGaltaNor.defaultConfig()
            }
        }

        private fun parseVirtualGaltaNor(array: JsonArray): VirtualGaltaNor {
            // Uses the same layout as parseGaltaNor, shifted by five positions, and can fall back
            // to its default separately from the winning config.
            return try {
                val taxTypeCfgRaw = ConfigUtils.getString(5, array, null)
                val taxRateCfgRaw = ConfigUtils.getString(6, array, null)
                val taxType = taxTypeOf(taxTypeCfgRaw)
                val winningTaxRate = parseRateFromJson(taxRateCfgRaw, taxType)

                val showExciseRate = parseRate(7, array)
                val chargeExciseRate = parseRate(8, array)
                val stakeBonusExciseRate = parseRate(9, array)
                VirtualGaltaNor(
                    taxType,
                    winningTaxRate,
                    showExciseRate,
                    chargeExciseRate,
                    stakeBonusExciseRate,
                    System.currentTimeMillis()
                )
            } catch (_: Throwable) {
                VirtualGaltaNor.defaultConfig()
            }
        }

        /**
         * Any text other than "gross" or "net", including null, maps to 0; taxTypeName maps the
         * numbers back, and 0 makes parseRateFromJson return 0.0.
         */
        private fun taxTypeOf(text: String?): Int {
            return if (text == "gross") {
                1
            } else if (text == "net") {
                2
            } else {
                0
            }
        }

        private fun taxTypeName(taxType: Int): String {
            return when (taxType) {
                1 -> "gross"
                2 -> "net"
                else -> ""
            }
        }

        private fun parseRate(index: Int, array: JsonArray): Double {
            val tmp = ConfigUtils.getString(index, array, null)
            return if (!TextUtils.isEmpty(tmp)) percentToRatio(tmp) else 0.0
        }

        private fun parseRateFromJson(rawString: String?, taxType: Int): Double {
            // Missing rate text or an unknown tax type gives 0.0 without parsing.
            if (TextUtils.isEmpty(rawString) || taxType == 0) {
                return 0.0
            }

            try {
                val json = JSONObject(rawString!!)
                // A missing or non-numeric field for the type falls back to 0.0 through optDouble;
                // invalid JSON is logged and also gives 0.0.
                return json.optDouble(taxTypeName(taxType), 0.0) * 0.01
            } catch (e: Exception) {
                Logger.tag("SB_CONFIG").logError(e)
            }

            return 0.0
        }

        private fun percentToRatio(value: String): Double {
            // BigDecimal keeps the scaling exact before the final conversion, so "12.5" becomes
            // 0.125; text that is not a number throws NumberFormatException, which the caller's
            // try turns into the default config.
            val bd = BigDecimal(value)
            return bd.multiply(BigDecimal("0.01")).toDouble()
        }
    }
}
