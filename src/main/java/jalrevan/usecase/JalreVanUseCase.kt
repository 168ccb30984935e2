/*
 * Wraps each repository call in a flow that reports Loading, then Success with the response or
 * Failure with the thrown error, to a caller-supplied callback, collected in the caller's scope.
 * Each method first cancels the previous job it tracks, so a new call replaces the earlier one's
 * remaining results.
 */
package jalrevan.usecase

import com.google.gson.JsonObject
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.jalrevan.data.MyProgram
import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import jalrevan.ProgramRepository

class JalreVanUseCase(private val repo: ProgramRepository) {
    /**
     * Shared by addNotification and deleteNotification, so starting either cancels whichever
     * notification request is still running.
     */
    private var notificationJob: Job? = null
    private var myProgramListJob: Job? = null

    fun addNotification(
        scope: CoroutineScope,
        request: String,
        result: (Result<BaseResponse<JsonObject?>>) -> Unit
    ) {
        notificationJob?.cancel()
        // catch sits after map and onStart, so repository and mapping errors become Failure; an
        // exception thrown by result in onEach is downstream of catch and is not turned into
        // Failure.
        notificationJob = repo.addNotification(request)
            .map<BaseResponse<JsonObject?>, Result<BaseResponse<JsonObject?>>> {
                Result.Success(
                    it
                )
            }
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .onEach { result(it) }
            .launchIn(scope)
    }

    fun deleteNotification(
        scope: CoroutineScope,
        eventId: String,
        result: (Result<BaseResponse<JsonObject?>>) -> Unit
    ) {
        notificationJob?.cancel()
        notificationJob = repo.deleteNotification(eventId)
            .map<BaseResponse<JsonObject?>, Result<BaseResponse<JsonObject?>>> { Result.Success(it) }
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .onEach { result(it) }
            .launchIn(scope)
    }

    fun getMyProgramList(
        scope: CoroutineScope,
        timeZone: String,
        flag: String,
        option: Int,
        result: (Result<BaseResponse<MyProgram?>>) -> Unit
    ) {
        // Tracked apart from notificationJob, so list loading and notification calls do not cancel
        // each other.
        myProgramListJob?.cancel()
        myProgramListJob = repo.getMyProgramList(timeZone, flag, option)
            .map<BaseResponse<MyProgram?>, Result<BaseResponse<MyProgram?>>> { Result.Success(it) }
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .onEach { result(it) }
            .launchIn(scope)
    }
}
