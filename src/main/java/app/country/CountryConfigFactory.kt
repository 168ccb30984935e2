package app.country

import android.content.Context

/**
 * Builds the config of a country. InternationalCountry is the one config the app has, so every
 * country code runs on it with the given currency and calling code.
 */
object CountryConfigFactory {

    fun create(country: String?, currency: String?, callingCode: String?): CountryConfig =
        InternationalCountry(country.orEmpty(), currency.orEmpty(), callingCode.orEmpty())

    /** The site choices offered for countryCode: the international config's, else none. */
    @JvmStatic
    fun getOptions(context: Context, countryCode: String?): List<CountryOption> {
        val config = CountryConfigHolder.INSTANCE.config
        return if (countryCode == "int" && config is InternationalCountry) config.getCountryOptions() else emptyList()
    }
}
