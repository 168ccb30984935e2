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

    private var gameUserId: String? = null

    /** The games' id of the player (as the game's server gave it), else the host account's id. */
    val userId: String
        get() = gameUserId ?: AccountHelper.getInstance().userId ?: ""

    fun setUserId(id: String?) {
        gameUserId = id
    }

    /** The games' own id of the player (the queue and topic of the "Hero" games' chat): the host's user id. */
    val patronId: String
        get() = userId

    /** The player's nickname and picture that a shared bet carries in the chat: the host account's. */
    val nickName: String?
        get() = AccountHelper.getInstance().lastNickName

    val userImage: String?
        get() = AccountHelper.getInstance().avatarUrl

    /** The games' operator id the Spin/Roulette servers are asked with: the host's country. */
    val operId: String
        get() = country

    val country: String
        get() = CountryManager.getCountryCode()

    /** The country's currency sign, shown before the games' amounts. */
    val countryCurrency: String
        get() = CountryManager.getCurrencySymbol()

    /** The string resource of the country's contact-us phone. */
    val countryContactUsPhoneResId: Int?
        get() = CountryManager.getCurrentConfig().contactUsPhoneResId

    val deviceId: String
        @SuppressLint("HardwareIds")
        get() = applicationContext?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) } ?: ""

    /** The app's language now; the games' CMS texts are loaded in [getCurrentLanguageCode]. */
    val languageCode: String
        get() = java.util.Locale.getDefault().language

    private val accountListeners = ArrayList<app.session.AccountEventListener>()
    private val accountChangeListener = com.elnetia.android.auth.AccountChangeListener {
        val u = user
        accountListeners.toList().forEach { listener ->
            if (u != null) listener.onAccountChanged(app.session.UserSession(u.accessToken, u.userId ?: ""))
            else listener.onAccountEvent(app.session.LoginDialogEvent.CLOSE_LOGIN_DIALOG)
        }
    }

    /** A game screen hears of the host's account changing (another account, or logged out). */
    fun addAccountUpdatedListener(listener: app.session.AccountEventListener) {
        if (accountListeners.isEmpty()) AccountHelper.getInstance().addAccountChangeListener(accountChangeListener)
        accountListeners.add(listener)
    }

    fun removeAccountUpdatedListener(listener: app.session.AccountEventListener) {
        accountListeners.remove(listener)
        if (accountListeners.isEmpty()) AccountHelper.getInstance().removeAccountChangeListener(accountChangeListener)
    }

    /** The host app's version code, which a game's minimum version is compared with. */
    val versionCode: Long
        @JvmName("versionCode") get() = applicationContext?.let { it.packageManager.getPackageInfo(it.packageName, 0).longVersionCode } ?: 0L

    fun getVersionCode(): Long = versionCode

    /** Opens the host app's own page for a games event (log in, register, deposit, transactions, withdraw). */
    fun gotoElneTia(event: app.analytics2.TrackingEvent, extras: android.os.Bundle?) {
        val destination = when (event) {
            app.analytics2.TrackingEvent.Login -> app.gift.navigation.Destination.LOGIN
            app.analytics2.TrackingEvent.Register -> app.gift.navigation.Destination.REGISTER
            app.analytics2.TrackingEvent.Deposit -> app.gift.navigation.Destination.DEPOSIT
            app.analytics2.TrackingEvent.Transaction -> app.gift.navigation.Destination.ME_TRANSACTIONS
            app.analytics2.TrackingEvent.Withdraw -> app.gift.navigation.Destination.WITHDRAW
            else -> return
        }
        app.util.Router.getInstance().navigate(route.RouteFactory.create(destination), extras)
    }

    fun getBaseUrl(): String =
        System.getProperty("elnetia.api.base", "https://www.app.example") + "/api/" + country + "/"

    /** The games' sockets: the main API's host over ws (the setting elnetia.api.socket points it elsewhere). */
    fun getBaseUrlSocket(): String =
        System.getProperty("elnetia.api.socket", System.getProperty("elnetia.api.base", "https://www.app.example").replaceFirst("http", "ws")) + "/"

    fun getBaseUrlCMS(): String = System.getProperty("elnetia.api.base", "https://www.app.example") + "/"

    companion object {
        private val INSTANCE = VelraVioManager()
        private var applicationContext: Context? = null

        /** The separators the games' amounts are written with. */
        @JvmStatic
        val decimalFormatSymbols: java.text.DecimalFormatSymbols = java.text.DecimalFormatSymbols(java.util.Locale.US)

        /** The locale the games format their numbers in, the same as [decimalFormatSymbols]. */
        @JvmStatic
        val locale: java.util.Locale = java.util.Locale.US

        @JvmStatic
        fun getInstance(): VelraVioManager = INSTANCE

        private var currentLanguageCode: String? = null

        /** The language the games' CMS texts were loaded in. */
        @JvmStatic
        fun getCurrentLanguageCode(): String? = currentLanguageCode

        @JvmStatic
        fun setCurrentLanguageCode(code: String?) {
            currentLanguageCode = code
        }

        @JvmStatic
        fun getApplicationContext(): Context = applicationContext!!

        @JvmStatic
        fun setApplicationContext(context: Context) {
            applicationContext = context.applicationContext
        }
    }
}
