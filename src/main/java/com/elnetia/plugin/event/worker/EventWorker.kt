package com.elnetia.plugin.event.worker

import android.content.Context
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.cache.io.EventCacheIO
import app.util.ServiceLocator

/**
 * The periodic work EventCacheScheduler enqueues: clears the events the event page cached (with
 * their market groups and favourite market ids) and reports how many there were.
 */
class EventWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val repository: EventCacheIO
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val count = repository.getCacheEventCount().getOrDefault(0)
        if (repository.deleteEvents().isFailure) {
            return Result.failure()
        }
        val bundle = Bundle()
        bundle.putInt("event count", count)
        ServiceLocator.getReportHelperService().logEvent("clean cached event", bundle)
        return Result.success()
    }
}
