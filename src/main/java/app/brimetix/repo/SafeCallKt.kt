package app.brimetix.repo

import com.elnetia.android.data.BaseResponse
import java.util.concurrent.CancellationException

// Wraps the call's outcome in a Result; coroutine cancellation is rethrown instead of wrapped.
suspend fun <T> safeCall(
    block: suspend () -> BaseResponse<T>
): Result<BaseResponse<T>> = try {
    val response = block()
    if (response.isSuccessful) {
        Result.success(response)
    } else {
        Result.success(response)
    }
} catch (c: CancellationException) {
    throw c
} catch (t: Throwable) {
    Result.failure(t)
}
