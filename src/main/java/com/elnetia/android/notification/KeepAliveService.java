/*
 * Foreground service that keeps a toolbar notification showing the count of open bets, building it
 * on create and rebuilding it on every start command.
 */
package com.elnetia.android.notification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.notification.ToolbarNotification;

public class KeepAliveService extends Service {

    private void showForegroundNotification(int betCount) {
        try {
            Notification toolbarNotification = ToolbarNotification.buildToolbarNotification(this, betCount);
            // Reusing one id lets each start command replace the shown notification rather than
            // add another; any build or start failure is only logged.
            startForeground(500000, toolbarNotification);
        } catch (Exception e) {
            Log.e("KeepAliveService", "Could not show foreground notification", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        showForegroundNotification(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Falls back to 0 when the intent is null, as on a sticky restart, or when reading the
        // extra throws.
        int betCount = 0;
        if (intent != null) {
            try {
                betCount = intent.getIntExtra("extra_open_bets_count", 0);
            } catch (Exception e) {
            }
        }

        showForegroundNotification(betCount);

        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
