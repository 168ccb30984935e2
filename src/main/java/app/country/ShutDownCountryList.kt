/*
 * Gson model for the shut_down_list array, which defaults to an empty list.
 */
package app.country

import com.google.gson.annotations.SerializedName

data class ShutDownCountryList(
    @SerializedName("shut_down_list") val list: List<ShutDownCountry> = emptyList()
)
