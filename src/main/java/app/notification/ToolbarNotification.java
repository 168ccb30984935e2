/*
 * Keeps an ongoing "toolbar" notification that shows the user's open bets count. refreshToolbar is
 * the entry point: with notification settings off it cancels; otherwise it shows a given count,
 * shows zero for a signed-out user, or first fetches the count from the API. On API 30 and lower
 * the notification goes through KeepAliveService, with the count as an intent extra. Above that it
 * is posted directly under id 500000, and cancel follows the same split.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.service.QnApiServices;

import app.util.ActivityNavigator;

import logging.Logger;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.notification.KeepAliveService;
import com.elnetia.model.mivorio.CashOutPageResponse;

import app.notification2.NotificationSettings;

public class ToolbarNotification extends NotificationHelper {
    /**
     * Prevents overlapping open-bets requests. It is cleared in onResponseComplete, or when the
     * request cannot be sent.
     */
    private static boolean fetching = false;

    public static void cancel(Context ctx) {
        if (ctx == null) {
            return;
        }
        // Uses the same test as showToolbar, so it undoes whichever route showed the notification.
        if (usesForegroundService()) {
            ctx.stopService(createKeepAliveIntent(ctx, 0));
        } else {
            // 500000 is the toolbar notification id
            NotificationHelper.cancel(ctx, 500000);
        }
    }

    /**
     * Returns an ongoing, silent notification that stays after a tap; Android 12 and later also
     * get an expanded view, built with true as the last argument.
     */
    public static Notification buildToolbarNotification(Context context, int openBetsCount) {
        NotificationCompat.Builder builder = app.util.NotificationHelper.createNotificationBuilder(context, "toolbar")
            .setCustomContentView(app.util.NotificationHelper.buildRemoteViews(context, openBetsCount, false))
            .setAutoCancel(false)
            .setOngoing(true)
            .setSilent(true);
        if (app.util.NotificationHelper.isOreoOrLater()) {
            // Keeps later updates from alerting again after the first post.
            builder.setOnlyAlertOnce(true);
        }
        if (app.util.NotificationHelper.isAndroid12OrLater()) {
            builder.setCustomBigContentView(app.util.NotificationHelper.buildRemoteViews(context, openBetsCount, true));
        }
        return builder.build();
    }

    private static void fetchOpenBets(final Context context) {
        Logger.tag("SB_COMMON").info("show toolbar notification, get openBetsCount");
        try {
            // A second call while a request is running returns without showing anything; the
            // running request's result updates the notification.
            if (fetching) {
                return;
            }
            fetching = true;
            QnApiServices.INSTANCE.getInstance().getOpenBetsCount(null).enqueue(new SimpleResponseWrapper<CashOutPageResponse>() {
                @Override
                public void onSuccess(CashOutPageResponse response) {
                    // Success shows the server's total and failure shows zero, so a notification
                    // is posted either way.
                    showToolbar(context, response.totalNum);
                }

                @Override
                public void onFailure(Throwable t) {
                    showToolbar(context, 0);
                }

                @Override
                public void onResponseComplete() {
                    super.onResponseComplete();
                    fetching = false;
                }
            });
        } catch (Throwable e) {
            // If building or enqueueing the call throws, no callback will clear the flag, so it is
            // cleared here and zero is shown.
            fetching = false;
            Logger.tag("SB_COMMON").logError(e, "Failed to get openBetsCount");
            showToolbar(context, 0);
        }
    }

    private static Intent createKeepAliveIntent(Context context, int openBetsCount) {
        Intent intent = new Intent(context, KeepAliveService.class);
        intent.putExtra("extra_open_bets_count", openBetsCount);
        return intent;
    }

    /**
     * False when notifications are off for the whole app or the toolbar channel's importance is
     * none.
     */
    public static boolean isToolbarEnabled(Context context) {
        return isChannelEnabled(context, "toolbar");
    }

    private static void showToolbar(Context context, int openBetsCount) {
        if (context == null) {
            return;
        }
        // Foreground-service route, where the count travels as the extra_open_bets_count extra.
        if (usesForegroundService()) {
            Logger.tag("SB_COMMON").info("show toolbar notification by KeepAliveService, openBetsCount: %s", openBetsCount);
            Intent keepAliveIntent = createKeepAliveIntent(context, openBetsCount);
            try {
                // From API 26 this start needs startForegroundService; a failed start is only
                // logged and reported, and nothing is posted directly instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(keepAliveIntent);
                } else {
                    context.startService(keepAliveIntent);
                }
            } catch (Throwable e) {
                Logger.tag("SB_COMMON").logError(e, "Error when start foreground service");
                ActivityNavigator.reportError("Failed to startForeground", "", e, null);
            }
        } else {
            Logger.tag("SB_COMMON").info("show toolbar notification by Notification Manager, openBetsCount: %s", openBetsCount);
            NotificationHelper.notify(context, 500000, buildToolbarNotification(context, openBetsCount));
        }
    }

    public static void refreshToolbar(Context context) {
        refreshToolbar(context, -1);
    }

    /**
     * An openBetsCount of -1 means the count is unknown: it is fetched when signed in, otherwise
     * zero is shown. Any other value, including 0, is shown as given.
     */
    public static void refreshToolbar(Context context, int openBetsCount) {
        if (context == null) {
            return;
        }
        if (NotificationSettings.INSTANCE.isEnabled(context)) {
            if (-1 == openBetsCount) {
                if (AccountHelper.getInstance().getAccount() == null) {
                    showToolbar(context, 0);
                } else {
                    fetchOpenBets(context);
                }
            } else {
                showToolbar(context, openBetsCount);
            }
        } else {
            cancel(context);
        }
    }

    /**
     * True through API 30; for example, SDK 30 uses the service and SDK 31 posts directly.
     */
    public static boolean usesForegroundService() {
        return android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.R;
    }
}
