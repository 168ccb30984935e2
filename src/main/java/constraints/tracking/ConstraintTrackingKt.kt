package constraints.tracking

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.Logger as WorkLogger

/**
 * Tag used for this file's log output.
 */
val TAG: String = WorkLogger.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * Sets this future to [ListenableWorker.Result.success].
 *
 * @return the result of [SettableFuture.set].
 */
fun SettableFuture<ListenableWorker.Result>.isSuccess(): Boolean = matchesSuccess()

/**
 * Sets this future to [ListenableWorker.Result.failure].
 *
 * @return the result of [SettableFuture.set].
 */
fun SettableFuture<ListenableWorker.Result>.isFailure(): Boolean = matchesFailure()

private fun SettableFuture<ListenableWorker.Result>.matchesSuccess(): Boolean {
    // set returns false once the future already holds a result, so only the first call on a future
    // takes effect.
    return set(ListenableWorker.Result.success())
}

private fun SettableFuture<ListenableWorker.Result>.matchesFailure(): Boolean {
    return set(ListenableWorker.Result.failure())
}
