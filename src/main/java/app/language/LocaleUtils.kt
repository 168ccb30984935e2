/*
 * Turns a language code into a Locale and returns a context wrapper whose configuration uses that
 * locale.
 */
package app.language

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.LocaleList
import java.util.Locale

object LocaleUtils {
    /**
     * Examples: null gives en_US, "fr" gives Locale("fr"), "pt-br" gives language pt with country
     * BR, and "a-b-c" falls back to en_US.
     */
    fun toLocale(languageCode: String?): Locale {
        return when {

            languageCode == null -> Locale("en", "US")
            languageCode == "sw" -> Locale(languageCode)
            languageCode.split("-").size == 1 -> Locale(
                languageCode.split("-").first()
            )

            languageCode.split("-").size == 2 -> Locale(
                languageCode.split("-")
                    .first(), languageCode.split("-").last().uppercase(Locale.ROOT)
            )

            else -> Locale("en", "US")
        }
    }


    @TargetApi(Build.VERSION_CODES.N)
    fun wrapContext(ctx: Context, languageCode: String?): ContextWrapper {
        val targetLocale = toLocale(languageCode)
        var context = ctx
        val resources = context.resources
        val configuration = resources.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList: LocaleList = LocaleList(targetLocale)
            // Changes the process-wide default locale list, not just this context.
            LocaleList.setDefault(localeList)
            // The configuration object belongs to ctx's resources and is changed in place on every
            // API level.
            configuration.setLocale(targetLocale)
            configuration.setLocales(localeList)
        } else {
            configuration.locale = targetLocale
        }
        // From N_MR1 a new context carries the configuration, and below that ctx's own resources
        // are updated in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context = context.createConfigurationContext(configuration)
        } else {
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return ContextWrapper(context)
    }
}
