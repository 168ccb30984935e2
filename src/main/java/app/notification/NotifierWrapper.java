/*
 * Forwards notification calls to one of two backends, chosen once per instance by whether the
 * device runs Android 12 or later. Each public method drops the call when the context is null.
 * showNotification and showMessage also replace a null text with an empty string, so the backends
 * always receive a non-null context and text.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;


public class NotifierWrapper {
    /**
     * Backend implementation of notification.
     */
    interface Backend {
        void cancelAll(Context ctx);

        void showNotification(Context ctx, CharSequence title, Intent openIntent);

        void showProgress(Context ctx, int notificationId, long id, long total);

        void showMessage(Context ctx, CharSequence message);
    }

    private final Backend backend;

    public NotifierWrapper() {
        // The choice is made in the constructor, so it stays fixed for the wrapper's lifetime.
        if (app.util.NotificationHelper.isAndroid12OrLater()) {
            backend = new DownloadNotification();
        } else {
            backend = new RemoteViewDownloadNotification();
        }
    }

    public void cancelAll(Context ctx) {
        if (ctx == null) {
            return;
        }
        backend.cancelAll(ctx);
    }

    public void showNotification(Context ctx, CharSequence title, Intent openIntent) {
        if (ctx == null) {
            return;
        }
        if (title == null) {
            title = "";
        }
        backend.showNotification(ctx, title, openIntent);
    }

    public void showProgress(Context ctx, int notificationId, long id, long total) {
        if (ctx == null) {
            return;
        }
        // id and total are passed to the backend unchanged and aren't checked here.
        backend.showProgress(ctx, notificationId, id, total);
    }

    public void showMessage(Context ctx, CharSequence message) {
        if (ctx == null) {
            return;
        }
        if (message == null) {
            message = "";
        }
        backend.showMessage(ctx, message);
    }
}
