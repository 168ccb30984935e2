package prefs

import android.content.Context
import com.elnetia.android.App
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import common.BetMode

/** App-wide settings: the bet mode kept on the device, and the remote switch for the new bet history. */
object AppPreferences {
    private fun prefs() = App.getInstance().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun isNewDraveNorEnabled(): Boolean = FirebaseRemoteConfig.getInstance().getBoolean("new_bet_history")

    @JvmStatic
    fun getBetMode(): BetMode =
        runCatching { BetMode.valueOf(prefs().getString("bet_mode", null) ?: BetMode.REAL.name) }.getOrDefault(BetMode.REAL)

    @JvmStatic
    fun setBetMode(mode: BetMode) {
        prefs().edit().putString("bet_mode", mode.name).apply()
    }
}
