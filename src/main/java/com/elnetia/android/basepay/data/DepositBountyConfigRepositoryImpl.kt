/*
 * buildParams and convert are the hooks this class gives its CommonConfigRepository base;
 * getConfig from that base is only called when nothing is cached. The first successful map is kept
 * in configs, and refresh drops it and loads it again.
 */
package com.elnetia.android.basepay.data

import app.api2.CommonConfigApi
import app.config.prefix.ConfigUtils
import app.config.prefix.ConfigUtils.ConfigKeyBuilder
import app.util3.Outcome2
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import data.source.DepositBountySource
import payment2.DepositBountyConfig

/**
 * The deposit bounty (quick amounts, bonus ranges, free-deposit threshold) per pay channel id, from
 * the config "deposit.bounty.config"; read once and kept until refresh.
 */
class DepositBountyConfigRepositoryImpl(
    apiService: CommonConfigApi
) : CommonConfigRepository<Map<Int, DepositBountyConfig>>(apiService), DepositBountySource {

    /**
     * This holds null until loaded and holds only a SuccessOutcome, so a failed load is retried on
     * the next call.
     */
    private var configs: Outcome2<Map<Int, DepositBountyConfig>>? = null

    override fun buildParams(): List<ConfigKeyBuilder> =
        listOf(ConfigKeyBuilder("pocket", "application", "deposit.bounty.config"))

    override fun convert(data: Any?): Map<Int, DepositBountyConfig> {
        // A missing entry gives an empty map rather than an error. Gson parses the JSON object's
        // keys into the Int channel ids, so "91" becomes 91.
        val content = ConfigUtils.getString(0, JsonParser.parseString(Gson().toJson(data)).asJsonArray, null)
            ?: return emptyMap()
        return Gson().fromJson(content, object : TypeToken<Map<Int, DepositBountyConfig>>() {}.type)
    }

    override suspend fun getDepositBountyConfigs(): Outcome2<Map<Int, DepositBountyConfig>> =
        configs ?: getConfig().also { if (it is Outcome2.SuccessOutcome) configs = it }

    /**
     * The cache is cleared first so the call below really fetches. If that fetch fails, the cache
     * stays empty until the next call.
     */
    override suspend fun refresh() {
        configs = null
        getDepositBountyConfigs()
    }
}
