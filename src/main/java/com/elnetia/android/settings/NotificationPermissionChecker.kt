package com.elnetia.android.settings

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import notification.LiveEventNotificationRepo

/** Live-event notifications reach the person only when the system lets the app notify and the switch is on. */
object NotificationPermissionChecker {
    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled() && LiveEventNotificationRepo.isOn(context)
}
