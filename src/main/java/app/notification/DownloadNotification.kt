/*
 * Keeps one download notification up to date under the fixed id 510000. The stored builder is the
 * shared state between calls. showMessage must run first: it creates the builder, posts the
 * notification and stores the builder. Until then, showProgress and showNotification return
 * without doing anything. showProgress only moves the bar, and showNotification turns the
 * notification into a dismissible final message.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.util.NotificationHelper as Notifications
import app.util3.PendingIntentFlags
import com.elnetia.android.gp.R
import com.elnetia.android.home.MainActivity

class DownloadNotification : NotificationHelper(), NotifierWrapper.Backend {

    /**
     * Set only by showMessage, and null before it runs. Later calls change this same builder and
     * build it again, so the title, intent and other settings carry over.
     */
    private var builder: NotificationCompat.Builder? = null

    override fun cancelAll(context: Context) {
        // Every notify in this class uses this id, so this removes the notification at whatever
        // stage it is in.
        cancel(context, 510000)
    }

    override fun showProgress(
        context: Context,
        progress: Int,
        downloaded: Long,
        total: Long
    ) {
        // Without an earlier showMessage there is nothing to update, so the progress is dropped.
        // The downloaded and total values are ignored here.
        val builder = builder ?: return
        // The maximum is 100, so progress is a percentage: 42 fills 42% of the bar.
        builder.setProgress(100, progress, false)
        notify(context, 510000, builder.build())
    }

    override fun showMessage(context: Context, title: CharSequence) {
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            Intent(context, MainActivity::class.java),
            PendingIntentFlags.updateCurrentFlag()
        )

        // The Cancel action sends a broadcast with this action string. This class does not react
        // to it.
        val cancelDownloadIntent = PendingIntent.getBroadcast(
            context,
            1,
            Intent("com.elnetia.android.DOWNLOAD_BTN_CLICKED"),
            PendingIntentFlags.noFlags()
        )

        val builder = Notifications.createNotificationBuilder(context, "download")
        // A priority of 1 is PRIORITY_HIGH. Ongoing keeps the user from swiping the notification
        // away while it runs, and the bar starts at 0 of 100.
        builder.setPriority(1)
            .setContentTitle(title)
            .setTicker(context.getString(R.string.common_functions__update))
            .setOngoing(true).setWhen(System.currentTimeMillis())
            .setContentIntent(pendingIntent)
            .setProgress(100, 0, false)
        if (Notifications.isOreoOrLater()) {
            // This keeps each later notify under the same id from alerting again on every progress
            // update.
            builder.setOnlyAlertOnce(true)
        }

        builder.addAction(
            NotificationCompat.Action.Builder(
                0,
                context.getString(R.string.common_functions__cancel),
                cancelDownloadIntent
            ).build()
        )

        notify(context, 510000, builder.build())

        // Stored only after the first notify, so progress calls made before this point are
        // dropped.
        this.builder = builder
    }

    override fun showNotification(context: Context, title: CharSequence, intent: Intent?) {
        val builder = builder ?: return
        // A progress of (0, 0) removes the bar. Auto-cancel plus not ongoing lets the user dismiss
        // the notification, and clearActions removes the Cancel button.
        builder.setContentTitle(title)
            .setProgress(0, 0, false)
            .setAutoCancel(true)
            .setOngoing(false)
            .clearActions()
        // If intent is null, the MainActivity content intent set in showMessage stays in place.
        intent?.let {
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    it,
                    PendingIntentFlags.cancelCurrentFlag()
                )
            )
        }
        notify(context, 510000, builder.build())
    }
}
