package com.elnetia.android.analytics.worker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.log.LogEventData
import analytics2.AnalyticsHelper
import logging.Logger
import analytics.BetRepository
import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

class SportyAnalyticsDataUploadWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val repository: BetRepository
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        Logger.tag("SB_SPORTY_ANALYTICS").log("[SportyAnalyticsDataUploadWorker] started")

        // - Store last worker fire time in local storage
        // - Delete records having creation timestamp not matching policy.
        val timestamp = System.currentTimeMillis()
        AnalyticsHelper.setLastWorkTimestamp(timestamp)
        // Cutoff is now minus the remote-config hours, e.g. 24 hours gives a cutoff 86,400,000 ms
        // before timestamp.
        removeExpiredLogEvents(timestamp - TimeUnit.MILLISECONDS.convert(getLogEventExpiredHours(), TimeUnit.HOURS))
        // Read once per run, so a remote-config change applies from the next run.
        val maxUploadCount = getMaxUploadCount()
        // - Repeat work of updating server till all events are uploaded
        do {
            // Reset on every pass so a failing query ends the loop instead of reusing the previous
            // batch's values.
            var count = 0
            var isSuccess = false

            try {
                // - Get available events, at most the configured upload count
                val events = queryPendingLogEvents(maxUploadCount)
                count = events.size
                // - Remove the fetched records before calling Upload API's, just in case calling is blocked due to some exception
                if (events.isNotEmpty()) {
                    // Assumes the batch ends with its highest id, so everything up to it is
                    // cleared first; if the upload then fails, those events are not sent again.
                    removeLogEventsUpToId(events.last().eventId)
                    // - Upload events to server
                    isSuccess = uploadLogEvents(events)
                }
            } catch (ex: Exception) {
                // An exception leaves isSuccess false, which ends the loop.
                Logger.tag("SB_SPORTY_ANALYTICS").error(ex)
            }

        } while (count > 0 && isSuccess)

        Logger.tag("SB_SPORTY_ANALYTICS").log("[SportyAnalyticsDataUploadWorker] end")
        // Reports success even after a failed upload, so WorkManager does not retry this run.
        return Result.success()
    }

    private fun getLogEventExpiredHours(): Long {
        return FirebaseRemoteConfig.getInstance().getLong("sporty_analytics_log_event_expired_hours")
    }

    private fun getMaxUploadCount(): Long {
        return FirebaseRemoteConfig.getInstance().getLong("analytics_max_upload_count")
    }

    /**
     * Delete records created on or before provided date
     * @param date Date in milliseconds
     */
    private fun removeExpiredLogEvents(date: Long) {
        var eventCount = repository.getBetCount(date)
        Logger.tag("SB_SPORTY_ANALYTICS").log("remove $eventCount Log Events <= Date ${Date(date)}")
    }

    /**
     * Fetch provided number of records from events table
     */
    private fun queryPendingLogEvents(max: Long): List<LogEventData> {
        val events = repository.getBets(max)
        Logger.tag("SB_SPORTY_ANALYTICS").log("query ${events.size} Log Events")
        return events
    }

    /**
     * Delete records till provided event id
     */
    private fun removeLogEventsUpToId(upToId: Long) {
        var eventCount = repository.getSettledCount(upToId)
        Logger.tag("SB_SPORTY_ANALYTICS").log("remove $eventCount Log Events <= Id $upToId")
    }

    @Throws(IOException::class)
    private fun uploadLogEvents(list: List<LogEventData>): Boolean {
        // post events to server
        val result = repository.saveBets(list)
        Logger.tag("SB_SPORTY_ANALYTICS").log("upload ${list.size} records to server, result: $result")
        return result
    }


}
