/*
 * Posts the OTP notification with the standard layout: title, text, the caller's click intent,
 * priority 1 and an empty vibration pattern. It always uses id 520000, so a newer OTP replaces the
 * older one and cancelAll clears it.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import app.util.NotificationHelper as Notifications

class OtpNotification : NotificationHelper(), StaticNotifier.StaticBackend {

    override fun cancelAll(context: Context) {
        cancel(context, 520000)
    }

    override fun showNotification(
        context: Context,
        title: String?,
        content: String?,
        intent: PendingIntent?
    ) {
        val builder = Notifications.createNotificationBuilder(context, "otp")
        builder.setPriority(1)
        builder.setContentTitle(title).setContentText(content).setContentIntent(intent)
        builder.setVibrate(longArrayOf())
        notify(context, 520000, builder.build())
    }
}
