package com.elnetia.android.firebase

import app.util.SharedPrefs
import com.elnetia.android.data.FcmAddDeviceData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Holds the device's FCM token and registers it with the push service for the signed-in user.
 * The token is kept in the "elnetia" preferences; null until Firebase has handed one out.
 */
object FcmTokenManager {
    private const val PREFS = "elnetia"
    private const val KEY_TOKEN = "fcm_token"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val useCase by lazy { FirebaseUseCase().apply { initApi() } }

    /** The user the token was last registered for; cleared by reset. */
    private var boundUserId: String? = null

    fun getToken(): String? = SharedPrefs.getString(PREFS, KEY_TOKEN, null)

    /** Registers this device's token for the user; does nothing without a token. */
    fun bindUser(userId: String, deviceId: String, countryCode: String, platform: String) {
        val token = getToken() ?: return
        boundUserId = userId
        useCase.addPushDevices(scope, FcmAddDeviceData(userId, token, token, deviceId, countryCode, platform)) {}
    }

    /** Removes this device's token from the push service. */
    fun unbindUser() {
        val token = getToken() ?: return
        useCase.deletePushDevices(scope, token) {}
    }

    /** Forgets the user the token was registered for. */
    fun reset() {
        boundUserId = null
    }
}
