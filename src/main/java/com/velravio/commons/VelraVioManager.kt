package com.velravio.commons

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.country.CountryManager
import com.elnetia.android.auth.AccountHelper

/**
 * The games module's link to the host app: where the games' servers are (the main API of the
 * current country; the setting elnetia.api.base points it elsewhere, as for the rest of the app),
 * the signed-in user the games' calls carry, the device and the app's version.
 */
class VelraVioManager private constructor() {

    /** The games user: the host's signed-in account, or null when signed out. */
    class User(val accessToken: String, val userId: String?)

    val user: User?
        get() = AccountHelper.getInstance().accessToken?.let { User(it, AccountHelper.getInstance().userId) }

    val userId: String
        get() = AccountHelper.getInstance().userId ?: ""

    val country: String
        get() = CountryManager.getCountryCode()

    val deviceId: String
        @SuppressLint("HardwareIds")
        get() = applicationContext?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) } ?: ""

    /** The host app's version code, which a game's minimum version is compared with. */
    val versionCode: Long
        @JvmName("versionCode") get() = applicationContext?.let { it.packageManager.getPackageInfo(it.packageName, 0).longVersionCode } ?: 0L

    fun getVersionCode(): Long = versionCode

    fun getBaseUrl(): String =
        System.getProperty("elnetia.api.base", "https://www.app.example") + "/api/" + country + "/"

    fun getBaseUrlCMS(): String = System.getProperty("elnetia.api.base", "https://www.app.example") + "/"

    companion object {
        private val INSTANCE = VelraVioManager()
        private var applicationContext: Context? = null

        /** The separators the games' amounts are written with. */
        @JvmStatic
        val decimalFormatSymbols: java.text.DecimalFormatSymbols = java.text.DecimalFormatSymbols(java.util.Locale.US)

        @JvmStatic
        fun getInstance(): VelraVioManager = INSTANCE

        @JvmStatic
        fun getApplicationContext(): Context = applicationContext!!

        @JvmStatic
        fun setApplicationContext(context: Context) {
            applicationContext = context.applicationContext
        }
    }
}
