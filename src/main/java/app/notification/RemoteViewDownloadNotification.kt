/*
 * Shows the download notification with a custom RemoteViews layout instead of the builder's own
 * progress bar. showMessage builds the views and the Notification and stores both. showProgress
 * changes the stored views and posts the stored Notification again. showNotification switches it
 * to a finished state by editing its views and its flags directly. Both update methods do nothing
 * until showMessage has run. All posts use id 510000.
 */
package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.format.Formatter
import android.view.View
import android.widget.RemoteViews
import app.util.NotificationHelper as Notifications
import app.util3.PendingIntentFlags
import com.elnetia.android.gp.R
import com.elnetia.android.home.MainActivity

class RemoteViewDownloadNotification : NotificationHelper(),
    NotifierWrapper.Backend {

    /**
     * Set together with notification in showMessage. Both must be present for any update to
     * happen.
     */
    private var remoteViews: RemoteViews? = null
    /**
     * The built notification is kept so that later updates change and post it again without
     * building a new one.
     */
    private var notification: Notification? = null

    override fun cancelAll(context: Context) {
        cancel(context, 510000)
    }

    override fun showProgress(
        context: Context,
        progress: Int,
        downloaded: Long,
        total: Long
    ) {
        val notification = notification ?: return
        val remoteViews = remoteViews ?: return

        // The sizes are formatted for the context's locale, then joined as "downloaded/total" and
        // passed into the progress string resource.
        val downloadedStr = Formatter.formatShortFileSize(context, downloaded)
        val totalStr = Formatter.formatShortFileSize(context, total)
        remoteViews.setTextViewText(
            R.id.tv_title,
            context.getString(R.string.app_common__notification_progress_bar, "$downloadedStr/$totalStr")
        )
        // The maximum is 100, so progress is treated as a percentage.
        remoteViews.setProgressBar(R.id.progressBar1, 100, progress, false)

        notify(context, 510000, notification)
    }

    override fun showMessage(context: Context, title: CharSequence) {
        val cancelDownloadIntent = PendingIntent.getBroadcast(
            context,
            1,
            Intent("com.elnetia.android.DOWNLOAD_BTN_CLICKED"),
            PendingIntentFlags.noFlags()
        )

        // The Cancel button is part of the layout, and its click sends the download-cancel
        // broadcast.
        val remoteViews = RemoteViews(context.packageName, R.layout.notify_bar)
        remoteViews.apply {
            setProgressBar(R.id.progressBar1, 100, 0, false)
            setTextViewText(R.id.btn_cancel, context.getString(R.string.common_functions__cancel))
            setImageViewResource(R.id.img_logo, R.mipmap.ic_launcher)
            setTextViewText(R.id.tv_title, title)
            setOnClickPendingIntent(R.id.btn_cancel, cancelDownloadIntent)
        }

        this.remoteViews = remoteViews

        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            Intent(context, MainActivity::class.java),
            PendingIntentFlags.updateCurrentFlag()
        )

        val builder = Notifications.createNotificationBuilder(context, "download")
        builder.setPriority(1).setTicker(context.getString(R.string.common_functions__update))
            .setOngoing(true).setWhen(System.currentTimeMillis())
            .setContentIntent(pendingIntent)
            .setCustomContentView(remoteViews)
        if (Notifications.isOreoOrLater()) {
            // This keeps each repeat post under id 510000 from alerting again on every progress
            // update.
            builder.setOnlyAlertOnce(true)
        }
        val notification = builder.build()
        this.notification = notification
        notify(context, 510000, notification)
    }

    override fun showNotification(context: Context, title: CharSequence, intent: Intent?) {
        val notification = notification ?: return
        val remoteViews = remoteViews ?: return

        // The bar is forced to full and the Cancel button is hidden, because nothing is left to
        // cancel.
        remoteViews.setProgressBar(R.id.progressBar1, 100, 100, false)
        remoteViews.setViewVisibility(R.id.btn_cancel, View.GONE)
        remoteViews.setTextViewText(R.id.tv_title, title)

        // OR-ing in FLAG_AUTO_CANCEL makes a tap dismiss the notification. AND-ing with the
        // inverse of FLAG_ONGOING_EVENT clears only that bit, leaving the others as set.
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        notification.flags =
            notification.flags and Notification.FLAG_ONGOING_EVENT.inv()

        // If intent is null, the MainActivity content intent from showMessage is kept.
        intent?.let {
            notification.contentIntent = PendingIntent.getActivity(
                context,
                0,
                it,
                PendingIntentFlags.cancelCurrentFlag()
            )
        }

        notify(context, 510000, notification)
    }
}
