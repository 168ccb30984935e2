/*
 * Schedules analytics data uploads through WorkManager. A one-time upload replaces any pending
 * one, and if asked, a coroutine watches that run's WorkInfo and, once it succeeds, enqueues a
 * periodic upload that replaces any existing schedule. Each enqueue or cancel operation goes to
 * logOperation, which logs its state on the shared background scope until it leaves IN_PROGRESS.
 */
package analytics.worker

import androidx.lifecycle.asFlow
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.Operation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import timber.log.Timber
import com.elnetia.android.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

object AnalyticsWorkerManager {
    /**
     * Resolved on first use, so the App instance must exist by the first enqueue or cancel call.
     */
    private val workManager: WorkManager by lazy { WorkManager.getInstance(App.getInstance()) }
    /**
     * This scope is never cancelled here, so the observers launched on it end by cancelling their
     * own job.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Default) }

    fun enqueueDataUploadWorker(enqueuePeriodic: Boolean) {
        val oneTimeWorkRequest = AnalyticsWorkScheduler.createOneTimeRequest()
        val enqueueWorkOperation = workManager.enqueueUniqueWork(
            "worker_name_one_time_data_upload_worker",
            ExistingWorkPolicy.REPLACE,
            oneTimeWorkRequest
        )
        logOperation(
            operation = enqueueWorkOperation,
            message = "enqueue worker_name_one_time_data_upload_worker"
        )

        // The periodic schedule starts only after the one-time run succeeds, so the first upload
        // happens before it. A failed or cancelled one-time run leaves no periodic work enqueued.
        if (enqueuePeriodic) {
            scope.launch {
                Timber.tag("APP_ANALYTICS").d("waiting for one time worker's result to enqueue periodic work")
                workManager.getWorkInfoByIdLiveData(oneTimeWorkRequest.id)
                    .asFlow()
                    .onEach { workInfo ->
                        Timber.tag("APP_ANALYTICS").d("one time work's workInfo: $workInfo")
                        // workInfo can be null, so the state is compared null-safely, and a null
                        // value never enqueues anything.
                        if (WorkInfo.State.SUCCEEDED == workInfo?.state) {
                            val periodicWorkRequest = AnalyticsWorkScheduler.createPeriodicRequest()
                            val operation = workManager.enqueueUniquePeriodicWork(
                                "worker_name_periodic_data_upload_worker",
                                ExistingPeriodicWorkPolicy.REPLACE,
                                periodicWorkRequest
                            )

                            logOperation(
                                operation = operation,
                                message = "enqueue worker_name_periodic_data_upload_worker"
                            )
                        }
                        // Stop observing once the one-time work is gone or has succeeded
                        if (null == workInfo || WorkInfo.State.SUCCEEDED == workInfo.state) {
                            // coroutineContext here is the launched coroutine's context, so this
                            // ends that coroutine and its collect(), not the shared scope.
                            coroutineContext.job.cancel()
                        }
                    }.catch { error ->
                        Timber.tag("APP_ANALYTICS").e(error)
                    }.collect()
            }
        }
    }

    private fun logOperation(operation: Operation, message: String) {
        scope.launch {
            // distinctUntilChanged drops repeated states, so a run of IN_PROGRESS followed by
            // SUCCESS logs two lines and then stops.
            operation.state.asFlow()
                .distinctUntilChanged()
                .onEach { state ->
                    Timber.tag("APP_ANALYTICS").d("$message: $state")
                    // Stop observing once the operation is no longer in progress
                    if (state !is Operation.State.IN_PROGRESS) {
                        coroutineContext.job.cancel()
                    }
                }.catch { error ->
                    Timber.tag("APP_ANALYTICS").w(error, message)
                }.collect()
        }
    }

    fun cancelPeriodicUploadWork() {
        // Only the periodic name is cancelled, so a queued or running one-time upload still runs.
        val operation = workManager.cancelUniqueWork("worker_name_periodic_data_upload_worker")
        logOperation(operation, "cancel worker_name_periodic_data_upload_worker")
    }
}
