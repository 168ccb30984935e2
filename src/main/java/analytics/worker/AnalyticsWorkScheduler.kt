/*
 * Builds WorkManager requests for the analytics upload worker: a one-time request delayed to line
 * up with the last recorded run, and a periodic request that repeats at an interval taken from
 * remote config. Both requests share one lazily built constraint that needs a connected network.
 * Each call reads the interval again from remote config, so requests built later use the current
 * value.
 */
package analytics.worker

import analytics2.AnalyticsHelper
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import logging.Logger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elnetia.android.analytics.worker.SportyAnalyticsDataUploadWorker
import java.util.concurrent.TimeUnit

object AnalyticsWorkScheduler {

    private val constraints by lazy {
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }

    /**
     * The remote config value is in minutes and is converted to milliseconds, so 30 becomes
     * 1,800,000.
     */
    private val uploadIntervalMillis: Long
        get() = TimeUnit.MILLISECONDS.convert(
            FirebaseRemoteConfig.getInstance().getLong("sporty_analytics_upload_worker_interval"),
            TimeUnit.MINUTES
        )

    private fun formatDelay(delayMillis: Long): String {
        // Above one minute the delay is shown in whole, truncated minutes, so 90,000 ms logs as "1
        // minutes". Otherwise it is shown in seconds.
        return if (delayMillis > TimeUnit.MINUTES.toMillis(1)) {
            "${TimeUnit.MINUTES.convert(delayMillis, TimeUnit.MILLISECONDS)} minutes"
        } else {
            "${TimeUnit.SECONDS.convert(delayMillis, TimeUnit.MILLISECONDS)} seconds"
        }
    }

    private fun computeInitialDelay(): Long {
        val interval = uploadIntervalMillis
        val lastRun = AnalyticsHelper.getLastWorkTimestamp(-1L)
        val now = System.currentTimeMillis()

        var initialDelay = 0L
        val passed = now - lastRun
        // Take an interval of 60 min. If the last run was 20 min ago, the delay is 40 min. If it
        // was 70 min ago, the delay is 15 s. If exactly 60 min have passed, neither branch runs
        // and the delay stays 0.
        if (passed > interval) {
            // interval already elapsed, run after a short delay
            initialDelay = TimeUnit.SECONDS.toMillis(15)
        } else if (passed < interval) {
            // continue from last run
            initialDelay = lastRun + interval - now
        }
        return initialDelay
    }

    fun createOneTimeRequest(): OneTimeWorkRequest {
        val initialDelay = computeInitialDelay()
        val request = OneTimeWorkRequest.Builder(SportyAnalyticsDataUploadWorker::class.java)
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS).setConstraints(constraints)
            .build()
        Logger.tag("APP_ANALYTICS")
            .log("createOneTimeDataUploadWorkerRequest, id: ${request.id}, initialDelay: ${formatDelay(initialDelay)}")
        return request
    }

    fun createPeriodicRequest(): PeriodicWorkRequest {
        val interval = uploadIntervalMillis
        // The flex value of 300000 ms is five minutes, so each run may happen during the last five
        // minutes of its period.
        val request = PeriodicWorkRequest.Builder(
            SportyAnalyticsDataUploadWorker::class.java,
            interval,
            TimeUnit.MILLISECONDS,
            300000L,
            TimeUnit.MILLISECONDS
        ).setConstraints(constraints).build()
        
        Logger.tag("APP_ANALYTICS")
            .log("createPeriodicDataUploadWorkerRequest, id: ${request.id}, repeatInterval: ${formatDelay(interval)}")
        
        return request
    }
}
