/*
 * Wraps NotificationManagerCompat in static helpers that the notifiers here use to post, cancel
 * and check notifications, and registers the app's notification channels. On API 26 and later,
 * createChannels has to run before anything is posted on those channel ids, because a notification
 * on a channel that doesn't exist isn't shown. The ids include "toolbar", "chat", "FCMText" and
 * "FCMPic", which the notifiers here post on.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.util.List;

public class NotificationHelper {
    /**
     * Gets a compat manager on each call rather than caching one.
     */
    static NotificationManagerCompat getManager(Context context) {
        return NotificationManagerCompat.from(context);
    }

    static void cancel(Context context, int notificationId) {
        getManager(context).cancel(notificationId);
    }

    public static void createChannels(final Context context) {
        // Channels exist only from API 26; below that this method does nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            List<NotificationChannel> mChannelList = new java.util.ArrayList<>();

            // Only the toolbar and download channels are set up beyond their name and importance.
            NotificationChannel toolbarNotify = new NotificationChannel("toolbar",
                    "Toolbar", NotificationManager.IMPORTANCE_DEFAULT);
            toolbarNotify.enableLights(false);
            toolbarNotify.enableVibration(false);
            toolbarNotify.setLightColor(Color.GREEN);
            mChannelList.add(toolbarNotify);

            NotificationChannel downloadNotify = new NotificationChannel("download",
                    "Download", NotificationManager.IMPORTANCE_DEFAULT);
            downloadNotify.enableLights(false);
            downloadNotify.enableVibration(false);
            downloadNotify.setLightColor(Color.GREEN);
            mChannelList.add(downloadNotify);

            mChannelList.add(new NotificationChannel("otp",
                    "OTP", NotificationManager.IMPORTANCE_HIGH));

            mChannelList.add(new NotificationChannel("chat",
                    "Chat", NotificationManager.IMPORTANCE_HIGH));

            mChannelList.add(new NotificationChannel("FCMText",
                    "Text Notification", NotificationManager.IMPORTANCE_DEFAULT));

            mChannelList.add(new NotificationChannel("FCMPic",
                    "Image Notification", NotificationManager.IMPORTANCE_HIGH));

            mChannelList.add(new NotificationChannel("FCM_LCP",
                    "Live Events", NotificationManager.IMPORTANCE_HIGH));

            // For an id that already exists, creating the channel again keeps the importance the
            // channel already has, so calling this at every start doesn't reset user choices.
            getManager(context).createNotificationChannels(mChannelList);
        }
    }

    /**
     * False when manager.areNotificationsEnabled() is false. On API 26+, a channel that does not exist counts as
     * enabled, and only IMPORTANCE_NONE counts as disabled. Older APIs return true.
     */
    static boolean isChannelEnabled(Context context, String channel) {
        NotificationManagerCompat manager = getManager(context);
        if (manager.areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel chn = manager.getNotificationChannel(channel);
                return chn == null || chn.getImportance() != NotificationManager.IMPORTANCE_NONE;
            }
            return true;
        }
        return false;
    }

    /**
     * Posting again with the same id replaces the earlier notification; ToolbarNotification
     * depends on this with its fixed id.
     */
    static void notify(Context context, int notificationId, Notification notification) {
        getManager(context).notify(notificationId, notification);
    }
}
