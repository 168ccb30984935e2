/*
 * Fetches the phone number prefix config and caches its prefixes in one shared list.
 * fetchPhonePrefixes picks an endpoint by country and enqueues PhonePrefixConverter. The converter
 * parses the first config entry as JSON, passes the parsed groups to ChannelRegistry, then refills
 * the cache. phonePrefixes stays empty until a fetch succeeds.
 */
package app.config.prefix

import app.country.ChannelRegistry
import app.country.CountryManager
import app.service.ApiServices
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.elnetia.android.config.data.PhonePrefixData
import com.elnetia.android.data.SimpleConverterResponseWrapper

object PhoneNumberPrefixAgent {

    private val prefixes: MutableList<String> = mutableListOf()

    /**
     * The getter returns the backing list itself with no copy, so callers see later refills
     * through the same reference.
     */
    val phonePrefixes: List<String>
        get() = prefixes

    fun fetchPhonePrefixes() {
        val keys =
            JsonArray().apply {
                add(
                    ConfigUtils.ConfigKeyBuilder("common", "config", "phone_number_prefix").build()
                )
            }

        // International countries use the V2 query, and both queries send the same serialized key
        // array.
        val call = if (CountryManager.isIntCountry())
            ApiServices.commonApiService.queryCommonConfigV2Raw(keys.toString())
        else
            ApiServices.commonApiService.queryCommonConfigRaw(keys.toString())
        call.enqueue(PhonePrefixConverter())
    }

    private class PhonePrefixConverter : SimpleConverterResponseWrapper<Any, List<PhonePrefixData>>() {
        override fun getIdentifier(): String = PhoneNumberPrefixAgent.javaClass.simpleName
        override fun convert(data: JsonArray): List<PhonePrefixData> {
            val rawPrefixData = ConfigUtils.getString(0, data, "")
            return if (!rawPrefixData.isNullOrEmpty()) {
                Gson().fromJson<List<PhonePrefixData>>(rawPrefixData,
                    object : TypeToken<List<PhonePrefixData>>() {}.type)
            } else {
                // A missing or empty entry gives an empty list, and a successful empty result
                // still clears the cached prefixes.
                emptyList()
            }
        }

        override fun onSuccessData(data: List<PhonePrefixData>) {
            ChannelRegistry.getInstance().applyPhonePrefixes(data)
            // Clearing first makes each success replace the cache instead of adding to it, and
            // groups whose prefixes are null add nothing.
            PhoneNumberPrefixAgent.prefixes.clear()
            for (item in data) {
                val prefixes = item.prefixes
                if (prefixes != null) {
                    PhoneNumberPrefixAgent.prefixes.addAll(prefixes)
                }
            }
        }
    }
}
