/*
 * Fetches config values for a batch of keys in one request and returns them as a key-to-value map
 * wrapped in an Outcome. Each key is built into a JSON array, the endpoint is chosen by country
 * code, and entries with null values are dropped. Any exception becomes an error outcome.
 */
package com.elnetia.android.basepay.data

import app.api2.CommonConfigApi
import app.config.prefix.ConfigUtils.ConfigKeyBuilder
import app.util3.Outcome2 as Outcome
import com.google.gson.JsonArray
import data.source.ConfigSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommonConfigsRepositoryImpl(
    private val countryCode: String,
    private val apiService: CommonConfigApi
) : ConfigSource {

    private fun isInt(): Boolean = (countryCode == "int")

    override suspend fun getConfigs(
        parameters: Array<ConfigKeyBuilder>
    ): Outcome<Map<String, Any>> =
        withContext(Dispatchers.IO) {
            try {
                val array = JsonArray()
                parameters.forEach { array.add(it.build()) }

                // If countryCode is exactly "int", the international endpoint is used and its list
                // is under commonConfigDtos; otherwise data is the list itself.
                val configsList = if (isInt()) {
                    val intlResponse = apiService.queryCommonConfigV2Intl(array.toString())
                    intlResponse.data.commonConfigDtos
                } else {
                    apiService.queryCommonConfigList(array.toString()).data
                }

                // Entries without a value are skipped
                val map = configsList
                    .filter { config -> config.configValue != null }
                    .associate { config ->
                        config.configKey to config.configValue!!
                    }

                // When two entries share a key, associate keeps the later one.
                Outcome.SuccessOutcome(map)
            } catch (e: Exception) {
                Outcome.ErrorOutcome("Get configs failed", e)
            }
        }
}
