/*
 * Delegates flag drawable lookup and flag URL building to CountryCodes.
 */
package app.commentfilter

import app.util3.CountryCodes

object CountryCodeHelper {
    @JvmStatic
    fun getFlagResource(country: String) = CountryCodes.countryId(country)
    fun getFlagUrl(countryCode: String) = CountryCodes.flagUrl(countryCode)
}
