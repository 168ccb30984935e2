package com.dorrimex.android.common.network.data

import com.dorrimex.android.common.network.data.Results.Failure
import com.dorrimex.android.common.network.data.Results.Loading
import com.dorrimex.android.common.network.data.Results.Success
import com.dorrimex.android.common.uitext.UiText
import timber.log.Timber
import errors.UiTextError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import res.StringIds
import response.require
import uitext.genericErrorText
import uitext.toUiText

/**
 * Converts a Flow of type T into a Flow of Result<T>.
 *
 * @param defaultErrorText The default error text to use if not provided.
 * @return A Flow emitting Result<T> representing the states of the original flow.
 */
fun <T> Flow<T>.asResults(
    defaultErrorText: UiText = genericErrorText(),
): Flow<Results<T>> {
    // catch only sees errors from upstream and from this map, not from collectors downstream.
    // After a Failure is emitted the flow ends.
    return map<T, Results<T>> { Results.Success(it) }
        .onStart { emit(Results.Loading) }
        .catch { error ->
            val errorText = (error as? UiTextError)?.text ?: defaultErrorText
            emit(Results.Failure(error, errorText))
            Timber.tag("asResult").d("Results Failure $error")
        }
}

/**
 * A suspendable function to apply a transform to the value of the Results.
 */
suspend fun <T, R> Results<T>.coMap(transform: suspend (T) -> R): Results<R> {
    return when (this) {
        is Results.Success -> try {
            Results.Success(transform(data))
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // A throwing transform becomes a Failure that holds only the throwable.
            Results.Failure(t)
        }

        is Results.Failure -> Results.Failure(throwable, errorText)
        is Results.Loading -> Results.Loading
    }
}

/**
 * A suspendable Flow extension function to apply a transform to the inner value of the Flow<Results<T>>.
 */
fun <T, R> Flow<Results<T>>.coMapResults(transform: suspend (T) -> R): Flow<Results<R>> =
    map { it.coMap(transform) }

/**
 * 合并两个 Flow，当其中任意一个返回错误时，就直接返回错误给下游
 */
fun <T1, T2, R> combineResultsFlow(
    flow1: Flow<Results<T1>>,
    flow2: Flow<Results<T2>>,
    transform: (T1, T2) -> R
): Flow<Results<R>> {
    // Emits only after both flows have emitted once. Loading beats Failure, and with two Failures
    // the one from flow1 wins.
    return combine(flow1, flow2) { result1, result2 ->
        // 提取两个 Flow 的最新成功或失败状态
        val results = listOf(result1, result2)
        val failure = results.filterIsInstance<Failure>().firstOrNull()
        if (results.any { it is Loading }) {
            Loading
        } else if (failure != null) {
            failure
        } else {
            // Both casts hold because neither value is Loading or Failure here, given Results has
            // exactly these three cases.
            val data1 = (result1 as Success).data
            val data2 = (result2 as Success).data
            Success(transform(data1, data2))
        }
    }
}

/**
 * Converts a Flow of type BaseResponse into a Flow of Results.
 *
 * @param defaultErrorText The default error text to use if not provided.
 * @return A Flow emitting Result<T> representing the states of the original flow.
 */
fun <T> Flow<BaseResponse<T>>.convertBaseResponseAsResults(
    defaultErrorText: UiText = genericErrorText(),
): Flow<Results<T>> {
    // If require() throws, catch turns it into a Failure.
    return map<BaseResponse<T>, Results<T>> { Results.Success(it.require()) }
        .onStart { emit(Results.Loading) }
        .catch { error ->
            val errorText = (error as? SprThrowable)?.text ?: defaultErrorText
            emit(Results.Failure(error, errorText))
            Timber.tag("asResult").d("Results Failure $error")
        }
}

/**
 * Filters and returns only the successful data from a Flow of results.
 *
 * @return A `Flow` emitting only the data from successful `Result.Success` instances.
 */
fun <T> Flow<Results<T>>.filterSuccess(): Flow<T> =
    filter { it is Results.Success }.map { (it as Results.Success).data as T }

/**
 * Drops Success(null) and lets Loading and Failure through, so the !! in mapResults cannot throw.
 */
fun <T> Flow<Results<T>>.filterResultNotNull(): Flow<Results<T>> =
    filter { it !is Results.Success || it.data != null }.mapResults { it!! }

/**
 * Applies a transform to the data of a successful Results; a throwing transform yields a Failure.
 */
fun <T, R> Results<T>.map(transform: (T) -> R): Results<R> {
    return when (this) {
        is Results.Success -> try {
            Results.Success(transform(data))
        } catch (t: Throwable) {
            Results.Failure(t)
        }

        is Results.Failure -> Results.Failure(throwable, errorText)
        Results.Loading -> Results.Loading
    }
}

/**
 * Maps and transforms the successful data from a Flow of results using the specified transform function.
 *
 * @param transform A function to transform the data from successful `Result.Success` instances.
 * @return A `Flow` emitting the transformed data.
 */
fun <T, R> Flow<Results<T>>.mapResults(transform: (T) -> R): Flow<Results<R>> =
    map { it.map { data -> transform(data) } }

fun <T> Flow<Results<T>>.successOrNull(): Flow<T?> =
    map { if (it is Results.Success) it.data else null }

/**
 * A Success holding null also yields default.
 */
fun <T> Flow<Results<T>>.successOrDefault(default: T): Flow<T> =
    map { if (it is Results.Success) it.data ?: default else default }

fun <T> Flow<Results<T>>.filterNotLoading(): Flow<Results<T>> =
    filter { it is Results.Loading == false }


/**
 * Null for Success, Loading, or a Failure whose throwable is not a SprThrowable.
 */
val Results<*>.getSprThrowable: SprThrowable?
    get() {
        if (this is Results.Failure && throwable is SprThrowable) {
            return throwable
        }
        return null
    }

fun Results<*>.getSprThrowableWithBizCode(bizCode: Int): SprThrowable? {
    return getSprThrowable
        ?.takeIf { it.bizCode == bizCode }
}

/**
 * A helper function to handle results of API calls.
 */

inline fun <T> Results<T>.handleApiResult(
    onSuccessAction: (T) -> Unit,
    onFailureAction: () -> Unit = {},
    onLoading: () -> Unit = {},
) {
    when (this) {
        is Success -> onSuccessAction(data)
        is Failure -> onFailureAction()
        is Results.Loading -> onLoading()
    }
}


/**
 * Cold: nothing is requested and no callback runs until the returned flow is collected, and it
 * emits one Unit per state.
 */
fun <T> Flow<BaseResponse<T>>.handleApiResult(
    defaultErrorText: UiText = StringIds.defaultError.toUiText(),
    onSuccess: (T) -> Unit,
    onError: (Results.Failure) -> Unit = {},
    onLoading: () -> Unit = {},
): Flow<Unit> = convertBaseResponseAsResults(defaultErrorText).map {
    when (it) {
        is Success -> onSuccess(it.data)
        is Failure -> onError(it)
        is Results.Loading -> onLoading()
    }
}

suspend fun <T> waitResult(flow: Flow<Results<T>>): Results<T> {
    // Throws NoSuchElementException if the flow completes with only Loading values.
    return flow.first {
        it !is Results.Loading
    }
}

suspend fun <T> waitSuccessOrThrow(flow: Flow<Results<T>>): T {
    val result = flow.first {
        it !is Results.Loading
    }
    // Rethrows the Failure's throwable unchanged to the caller.
    return if (result is Results.Failure) {
        throw result.throwable
    } else {
        (result as Success).data
    }
}

fun <T> Success<T>.isExpired(timeout: Long) : Boolean {
    // A timeout of 0 means never expired. With timeout 5000 and timestamp 1000, time 6000 is not
    // expired (age 5000) but 6001 is.
    return timeout != 0L && System.currentTimeMillis() - this.timestamp > timeout
}
