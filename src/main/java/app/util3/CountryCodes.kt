/*
 * Maps two-letter country codes to resource ids and builds flag image URLs from a code.
 */
package app.util3

import app.resources.ids.R
import java.util.Locale

object CountryCodes {

    @JvmStatic
    fun countryId(country: String) : Int {
        // Matching ignores case, so "KE" and "ke" both give country_ke; any code not listed
        // returns -1, which callers must check before using it as an id.
        return when {
            country.equals("zm",true) -> R.id.country_zm
            country.equals("ug",true) -> R.id.country_ug
            country.equals("ke",true) -> R.id.country_ke
            country.equals("ng",true) -> R.id.country_ng
            country.equals("gh",true) -> R.id.country_gh
            country.equals("tz",true) -> R.id.country_tz
            else -> -1
        }
    }

    fun flagUrl(countryCode: String): String {
        // Upper-casing with the root locale keeps the URL the same whatever the device locale is.
        return "https://cdn.example/app/countryFlagIcon/${countryCode.uppercase(Locale.ROOT)}"
    }
}
