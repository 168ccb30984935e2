/*
 * One-time worker whose single job is to schedule the periodic keep-alive check every three hours;
 * enqueue starts this chain.
 */
package com.elnetia.android.notification;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import logging.Logger;

public class KeepAliveServiceWorkerWrapper extends Worker {

    public KeepAliveServiceWorkerWrapper(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Also serves as the unique work name, so repeated enqueue calls share one slot.
     */
    public static String TAG = "KeepAliveServiceWorkerWrapper";

    /** Enqueued once at the app's start; its run enqueues the periodic pullwork. */
    public static void enqueue(Context context) {
        // With KEEP, a new request is dropped while work under this name is still pending or
        // running.
        WorkManager.getInstance(context).enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(KeepAliveServiceWorkerWrapper.class));
    }

    @Override
    public Result doWork() {
        Logger.tag("SB_COMMON").log("KeepAliveServiceWorkerWrapper started");

        //enqueue the 3h periodic pullwork worker
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(KeepAliveServiceWorker.class, 3L, TimeUnit.HOURS).build();
        // KEEP leaves an existing pullwork schedule as it is, so later runs of this worker do not
        // reset its three-hour period.
        WorkManager.getInstance(getApplicationContext()).enqueueUniquePeriodicWork("pullwork", ExistingPeriodicWorkPolicy.KEEP, request);

        return Result.success();
    }
}
