/*
 * Static front for showing and cancelling notifications through a backend that is picked on first
 * use, based on whether the device runs Android 12 or later; calls with a null context do nothing.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;

import app.util.NotificationHelper;

public class StaticNotifier {
    interface StaticBackend {
        void cancelAll(Context ctx);

        void showNotification(Context ctx, String content, String title, PendingIntent reviewIntent);
    }

    private static StaticBackend backend;

    private static StaticBackend getBackend() {
        if (backend == null) {
            // NotificationHelper here is the imported app.util class, not this package's class of
            // the same name.
            if (NotificationHelper.INSTANCE.isAndroid12OrLater()) {
                backend = new OtpNotification();
            } else {
                backend = new OtpCustomNotification();
            }
        }
        return backend;
    }

    public static void cancelAll(Context ctx) {
        if (ctx == null) {
            return;
        }
        getBackend().cancelAll(ctx);
    }

    public static void showNotification(Context ctx, String content, String subject, PendingIntent reviewIntent) {
        if (ctx == null) {
            return;
        }
        // subject is passed as the backend's title parameter.
        getBackend().showNotification(ctx, content, subject, reviewIntent);
    }
}
