/*
 * Counts the cached gift entries, deletes them and logs the count as an analytics event. An
 * IOException yields a failed result.
 */
package com.elnetia.work.worker

import android.content.Context
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import repository.cache.GiftRepository
import com.elnetia.model.gift.GiftDisplayData
import app.util.ServiceLocator
import java.io.IOException

class ElneTiaAPICacheWorker(context: Context, workerParams: WorkerParameters,
    private val repository: GiftRepository<GiftDisplayData>): CoroutineWorker(context, workerParams) {
    private companion object {}

    override suspend fun doWork(): Result {
        return try {
            // The count is read before deleting so the event reports how many entries were
            // removed.
            val cacheCount = repository.count()
            repository.delete()
            val bundle = Bundle()
            bundle.putInt("ElneTia API count", cacheCount)
            ServiceLocator.getReportHelperService().logEvent(
                "clean elneTia API cache",
                bundle,
            )
            Result.success()
        } catch (e: IOException) {
            Result.failure()
        }
    }
}
