package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.elnetia.android.gp.R;
import com.elnetia.android.home.SplashActivity;

import app.util3.PendingIntentFlags;
import app.util.ServiceLocator;

public class PushNotifier extends NotificationHelper {
    /**
     * Image pushes only, shared by every instance, since the service holding one may be made anew
     * for each push. Each push takes the next id once, and both notify() and the posted
     * runnable use that id. For example, the first push shows and loads into 10001, and the
     * next uses 10002.
     */
    private static int notificationId = 10001;
    /**
     * Text pushes only. Serves as both request code and notification id, counting 1, 2, 3…, a
     * range separate from image ids until it reaches 10001.
     */
    private int requestCode = 1;

    private RemoteViews buildRemoteViews(Context ctx) {
        return new RemoteViews(ctx.getPackageName(), R.layout.push_notification);
    }

    public Boolean sendTextPush(Context ctx, String title, String content, String url) {
        if (ctx == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return false;
        }

        Intent notificationIntent = new Intent(ctx, SplashActivity.class);
        notificationIntent.putExtra("url", url);

        PendingIntent pIntent = PendingIntent.getActivity(ctx, requestCode, notificationIntent, PendingIntentFlags.oneShotFlag());

        NotificationCompat.Builder notificationBuilder = app.util.NotificationHelper.createNotificationBuilder(ctx, "FCMText")
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(content)
                        .setBigContentTitle(title));

        notify(ctx, requestCode++, notificationBuilder.build());
        return true;
    }

    public Boolean sendImagePush(final Context ctx, String title, String content, String url, final String imageUrl) {
        // Only content is required here. Title and imageUrl are passed through unchecked.
        if (ctx == null || TextUtils.isEmpty(content)) {
            return false;
        }
        final RemoteViews remoteViews = buildRemoteViews(ctx);
        remoteViews.setTextViewText(R.id.push_content, content);

        Intent notificationIntent = new Intent(ctx, SplashActivity.class);
        notificationIntent.putExtra("url", url);
        final int id;
        synchronized (PushNotifier.class) {
            id = notificationId++;
        }
        // Extras are not part of a PendingIntent's identity, so each image push uses its own
        // notification id as request code to get a PendingIntent of its own.
        PendingIntent pIntent = PendingIntent.getActivity(ctx, id, notificationIntent, PendingIntentFlags.oneShotFlag());

        final NotificationCompat.Builder builder = app.util.NotificationHelper.createNotificationBuilder(ctx, "FCMPic")
                .setContentIntent(pIntent)
                .setContent(remoteViews)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVibrate(new long[0]);
        // Queued on the main looper, so even on the main thread it runs after this method returns
        // and after the notify() below.
        new Handler(ctx.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ServiceLocator.getImageService().loadNotificationImage(imageUrl, remoteViews, R.id.push_image, id, builder.build());
            }
        });
        notify(ctx, id, builder.build());
        return true;
    }
}
