/*
 * Shows one high-priority chat notification per call on the "chat" channel, opening MainActivity
 * with the message URL as the intent data. Each notification that is shown takes the next value of
 * a per-instance counter as both its notification id and its PendingIntent request code, so it
 * doesn't replace earlier ones.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.elnetia.android.home.MainActivity;

import app.util3.PendingIntentFlags;

public class ChatNotifier extends NotificationHelper {
    /**
     * Starts at 100000 and grows by one per notification shown, so the first is 100000 and the
     * next 100001. Calls rejected by the null or empty check don't use a value.
     */
    private int requestCode = 100000;

    public void showChatNotification(Context ctx, String title, String content, String url, long timestamp) {
        if (ctx == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.setData(Uri.parse(url));

        PendingIntent pIntent = PendingIntent.getActivity(ctx, requestCode, intent, PendingIntentFlags.oneShotFlag());
        PendingIntent deleteIntent = PendingIntent.getActivity(ctx, requestCode, new Intent(), PendingIntentFlags.updateCurrentFlag());

        NotificationCompat.Builder notificationBuilder = app.util.NotificationHelper.createNotificationBuilder(ctx, "chat")
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setWhen(timestamp)
                .setPriority(Notification.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(content)
                        .setBigContentTitle(title))
                .setVisibility(1)
                .setFullScreenIntent(deleteIntent, false);

        // notify is the inherited helper from this package, not the app.util class that built the
        // notification.
        notify(ctx, requestCode++, notificationBuilder.build());
    }
}
