/*
 * Schedules a recurring background job that runs EventWorker to clean locally cached events, using
 * an interval in hours read from remote config.
 */
package event.cache

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elnetia.plugin.event.worker.EventWorker
import java.util.concurrent.TimeUnit

object EventCacheScheduler {
    /**
     * This is read from remote config the first time it is used and then kept for the life of the
     * process, so later config fetches do not change it.
     */
    private val cleanIntervalHours: Long by lazy {
        FirebaseRemoteConfig.getInstance()
            .getLong("android_clean_local_cached_event_interval")
    }

    /**
     * 按远程配置的小时间隔周期清理本地缓存的事件，已存在的任务保持不变
     */
    @JvmStatic
    fun scheduleCacheCleanup(ctx: Context) {
        // KEEP leaves an already queued job with this unique name untouched, so calling this
        // again, even after the interval changes, does not reschedule it.
        WorkManager.getInstance(ctx).enqueueUniquePeriodicWork(
            "clean cached event work",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(EventWorker::class.java, cleanIntervalHours, TimeUnit.HOURS).build()
        )
    }
}
