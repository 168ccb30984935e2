package remote

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The remote settings the screens read: sync fetches them (at most once a minute unless forced) and activates them. */
class RemoteSettings private constructor() {
    private var lastSync = 0L

    fun sync(activity: Activity, force: Boolean) {
        val now = System.currentTimeMillis()
        if (!force && now - lastSync < 60_000L) return
        lastSync = now
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    companion object {
        private val instance = RemoteSettings()

        @JvmStatic
        fun getInstance(): RemoteSettings = instance
    }
}
