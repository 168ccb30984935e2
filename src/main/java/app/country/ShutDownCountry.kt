/*
 * Gson model that pairs a country code with a link, both defaulting to empty.
 */
package app.country

import com.google.gson.annotations.SerializedName

data class ShutDownCountry(
    @SerializedName("country_code") val countryCode: String = "",
    @SerializedName("link") val link: String = ""
)
