/*
 * Fetches one common config query and turns its data into a typed value, reporting errors as
 * Outcome2. Subclasses provide the config keys through buildParams and the parsing through
 * convert. getConfig runs on the IO dispatcher and picks the endpoint by country.
 */
package com.elnetia.android.basepay.data

import com.google.gson.JsonArray
import app.api2.CommonConfigApi
import app.config.prefix.ConfigUtils.ConfigKeyBuilder
import app.country.CountryManager
import app.util3.Outcome2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class CommonConfigRepository<T>(
    private val apiService: CommonConfigApi
) {
    protected abstract fun buildParams(): List<ConfigKeyBuilder>

    protected abstract fun convert(data: Any?): T

    protected suspend fun getConfig() : Outcome2<T> {
        return withContext(Dispatchers.IO) {
            // Each key builder adds one element to a JSON array, which is sent as a single string.
            val params = JsonArray().apply {
                buildParams().forEach {
                    add(it.build())
                }
            }
            try {
                val paramsStr = params.toString()
                // International countries use the V2 endpoint; every other country uses the
                // original one.
                val response = if (CountryManager.isIntCountry()) {
                    apiService.queryCommonConfigV2Any(paramsStr)
                } else {
                    apiService.queryCommonConfigAny(paramsStr)
                }
                val data = response.data
                if (data != null) {
                    try {
                        // Parse errors are caught separately, so a failed convert reports its own
                        // message instead of a network error.
                        Outcome2.SuccessOutcome(convert(data))
                    } catch (e: Exception) {
                        Outcome2.ErrorOutcome(e.message ?: "Parse json failed")
                    }
                } else {
                    Outcome2.ErrorOutcome("No data")
                }
            } catch (e: Exception) {
                // Request failures keep the exception so callers can inspect the cause.
                Outcome2.ErrorOutcome(e.message.toString(), e)
            }
        }
    }
}
