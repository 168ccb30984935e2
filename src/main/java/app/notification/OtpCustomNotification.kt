/*
 * Shows the OTP notification through a custom RemoteViews layout. The caller's PendingIntent is
 * attached to the layout's container, so a tap anywhere on it fires that intent. Every post uses
 * id 520000, so a new code replaces the previous one and cancelAll removes it.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import app.util.NotificationHelper as Notifications
import com.elnetia.android.gp.R

class OtpCustomNotification : NotificationHelper(), StaticNotifier.StaticBackend {

    override fun cancelAll(context: Context) {
        cancel(context, 520000)
    }

    override fun showNotification(
        context: Context,
        title: String?,
        content: String?,
        intent: PendingIntent?
    ) {
        val remoteViews =
            RemoteViews(context.packageName, R.layout.otp_custom_notification)
        remoteViews.setOnClickPendingIntent(R.id.custom_container, intent)
        // The title and content are written into the layout's text views. Null values are passed
        // through as they are.
        remoteViews.setTextViewText(com.appsflyer.R.id.title, title)
        remoteViews.setTextViewText(com.appsflyer.R.id.content, content)

        val builder = Notifications.createNotificationBuilder(context, "otp")
        builder.setCustomContentView(remoteViews)
        // An empty pattern gives no vibration steps.
        builder.setVibrate(longArrayOf())
        builder.setPriority(1)
        notify(context, 520000, builder.build())
    }
}
