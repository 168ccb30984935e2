/*
 * Keeps the notification switch as a boolean through SharedPrefs under fixed names; isEnabled
 * reads what setEnabled last wrote and is true until then.
 */
package app.notification2

import android.content.Context
import app.util.SharedPrefs

object NotificationSettings {

    /**
     * Locally stored notification switch; enabled by default.
     */
    fun isEnabled(context: Context): Boolean =
        SharedPrefs.getBoolean(context, "elnetia", "notification_on", true)

    fun setEnabled(context: Context, enabled: Boolean) {
        SharedPrefs.putBoolean(context, "elnetia", "notification_on", enabled)
    }
}
