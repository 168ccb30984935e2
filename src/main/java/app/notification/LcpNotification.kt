/*
 * Turns a Firebase push message into a notification that opens SplashActivity with the message's
 * url as an extra. If picUrl is empty, it posts a big-text notification at once. Otherwise it asks
 * the image service to load the picture. The listener then posts a big-picture notification when
 * the load succeeds, or the same big-text one when it fails. Each post takes the next id from
 * nextId, so earlier messages are not replaced.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.util.ServiceLocator
import app.util.NotificationHelper as Notifications
import app.util3.PendingIntentFlags
import com.google.firebase.messaging.RemoteMessage
import com.elnetia.android.home.SplashActivity
import com.velravio.commons.tw_commons.service.TargetListener

class LcpNotification : NotificationHelper() {

    /**
     * The next notification id and pending-intent request code. Every notify takes it and then
     * adds one: the first message is posted as 20001, the second as 20002.
     */
    private var nextId = 20001

    fun showMessage(context: Context?, notification: RemoteMessage.Notification, data: Map<String, String>) {
        // Data-payload fields win. A "title" in data is used even when notification.title is set,
        // and the notification value is only the fallback.
        val title = data["title"] ?: notification.title
        val body = data["body"] ?: notification.body
        val url = data["url"]
        val picUrl = data["picUrl"]

        // Nothing is shown if there is no context, or if both title and body are empty. One of the
        // two is enough.
        if (context == null || (TextUtils.isEmpty(title) && TextUtils.isEmpty(body))) return

        showNotification(context, url, title, body, picUrl)
    }

    private fun showNotification(context: Context, url: String?, title: String?, body: String?, picUrl: String?) {
        val splashActivityIntent = Intent(context, SplashActivity::class.java)
        splashActivityIntent.putExtra("url", url)
        // The request code is the value nextId has at this moment.
        val pendingIntent = PendingIntent.getActivity(context, nextId, splashActivityIntent, PendingIntentFlags.oneShotFlag())

        val builder = Notifications.createNotificationBuilder(context, "FCM_LCP")
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body).setBigContentTitle(title))

        // A null or empty picUrl takes the text-only path.
        if (TextUtils.isEmpty(picUrl)) {
            showPlain(builder, body, title, context)
        } else {
            // The notification is posted later, from LcpImageListener, once the image finishes
            // loading or fails.
            ServiceLocator.getImageService().loadImageIntoTarget(picUrl, LcpImageListener(
                builder,
                title,
                body,
                context
            ))
        }

        // Logged as soon as display has started, before any image load has finished.
        ServiceLocator.getReportHelperService().logEventWithDeviceInfo("show_lcp_notification")
    }

    /**
     * Shared by the no-picture path and by a failed image load. It posts with the current nextId
     * and then advances it.
     */
    private fun showPlain(
        builder: NotificationCompat.Builder,
        body: String?,
        title: String?,
        context: Context
    ) {
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(body).setBigContentTitle(title))
        notify(context, nextId++, builder.build())
    }

    /**
     * An inner class, so it can use the outer nextId and notify.
     */
    inner class LcpImageListener(
        private val builder: NotificationCompat.Builder,
        private val title: String?,
        private val body : String?,
        private val context: Context
    ) : TargetListener<Bitmap> {

        override fun onLoaded(bitmap: Bitmap) {
            builder.setLargeIcon(bitmap)
            // bigLargeIcon(null) hides the large icon in the expanded view, so the bitmap is shown
            // there only as the big picture. The body becomes the summary text.
            builder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .bigLargeIcon(null as Bitmap?)
                    .setBigContentTitle(title)
                    .setSummaryText(body)
            )
            notify(context, nextId++, builder.build())
        }

        override fun onFailed(drawable: Drawable?) {
            // A failed load still shows the message, as plain text.
            showPlain(builder, body, title, context)
        }

        override fun onPrepareLoad(drawable: Drawable?) {
            // do nothing
        }
    }

    companion object
}
