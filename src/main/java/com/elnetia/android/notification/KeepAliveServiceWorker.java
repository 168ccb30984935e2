/*
 * Periodic check that rebuilds the toolbar notification when the keep-alive service is not among
 * the running services; it always reports success.
 */
package com.elnetia.android.notification;

import android.app.ActivityManager;
import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.notification.ToolbarNotification;
import logging.Logger;

public class KeepAliveServiceWorker extends Worker {

    public KeepAliveServiceWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }


    private boolean isServiceRunning(Context context, Class serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no activity manager the service is assumed to be running, so no refresh happens.
        if (manager == null) {
            return true;
        }

        // Only the first 100 running services returned are compared by class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(100)) {
            String className = service.service.getClassName();
            if (serviceClass.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Result doWork() {
        Logger.tag("SB_COMMON").log("KeepAliveServiceWorker started");

        boolean isServiceRunning = isServiceRunning(getApplicationContext(), KeepAliveService.class);
        if (!isServiceRunning) {
            // Refreshing happens only when the service was not found, so a live service keeps its
            // own notification.
            ToolbarNotification.refreshToolbar(getApplicationContext());
        }
        return Result.success();
    }
}
