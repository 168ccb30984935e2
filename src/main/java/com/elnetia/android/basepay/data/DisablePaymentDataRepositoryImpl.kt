/*
 * Loads disable-payment alert content from one language-specific config key and parses it into a
 * list of DisablePaymentData. getDisablePaymentDataList delegates to the inherited getConfig; this
 * class supplies the key in buildParams and the parsing in convert.
 */
package com.elnetia.android.basepay.data

import app.api2.CommonConfigApi
import app.config.prefix.ConfigUtils
import app.config.prefix.ConfigUtils.ConfigKeyBuilder
import app.country.CountryManager
import app.util3.Outcome2 as Outcome
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import data.source.DisablePaymentSource

class DisablePaymentDataRepositoryImpl(
    apiService: CommonConfigApi
) : CommonConfigRepository<List<DisablePaymentData>>(apiService),
    DisablePaymentSource {

    /**
     * The language is read from CountryManager on each call.
     */
    override fun buildParams(): List<ConfigKeyBuilder> {
        val params = listOf(
            ConfigKeyBuilder(
                "pocket",
                "application",
                "paych.disable.alert.content",
                CountryManager.getLanguage()
            )
        )
        return params
    }

    override suspend fun getDisablePaymentDataList(): Outcome<List<DisablePaymentData>> {
        return getConfig()
    }

    override fun convert(data: Any?): List<DisablePaymentData> {
        // The raw value is turned back into JSON through Gson, and its first element is read as a
        // string; asJsonArray throws if it is not an array.
        val jsonData = JsonParser.parseString(Gson().toJson(data))
        val content = ConfigUtils.getString(0, jsonData.asJsonArray, null)

        val rawList: List<DisablePaymentData?> = Gson().fromJson(
            content,
            object : TypeToken<List<DisablePaymentData>>() {}.type
        )
        // Null elements in the parsed array are removed.
        return rawList.filterNotNull()
    }
}
