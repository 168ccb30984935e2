package notification

import android.content.Context

/** Whether the person wants live-event notifications: a switch kept in the app's preferences (on until turned off). */
class LiveEventNotificationRepo {
    suspend fun setEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean(KEY, enabled).apply()
    }

    companion object {
        private const val KEY = "live_event_notifications"

        private fun prefs(context: Context) = context.getSharedPreferences("live_event_notifications", Context.MODE_PRIVATE)

        @JvmStatic
        fun isOn(context: Context): Boolean = prefs(context).getBoolean(KEY, true)
    }
}
