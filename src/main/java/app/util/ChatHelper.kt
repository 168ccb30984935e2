/*
 * Persists the chat country filter as an integer in SharedPrefs under a fixed file name and key,
 * reads it back with AllCountries as the fallback, and formats the chat count label.
 */
package app.util

import android.content.Context
import app.chat.CountryFilter
import com.elnetia.android.gp.R

object ChatHelper {
    @JvmStatic
    fun getChatCountryFilter(): CountryFilter {
        val value = SharedPrefs.getInt("elnetia", "chat_country_filter", CountryFilter.AllCountries.value)
        return CountryFilter.fromValue(value, defaultValue =  CountryFilter.AllCountries)
    }

    @JvmStatic
    fun setChatCountryFilter(viewCountry: CountryFilter) {
        SharedPrefs.putInt("elnetia", "chat_country_filter", viewCountry.value, false)
    }

    @JvmStatic
    fun getChatCountLabel(context: Context, count: Int): String {
        // Counts above 99 are capped for display: 150 becomes "99+", while 99 stays "99".
        val displayCount = if (count > 99) "99+"
        else count.toString()
        return context.getString(R.string.live__chat_count, displayCount)
    }
}
