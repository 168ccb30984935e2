/*
 * Wraps flow values in a Loading/Success/Failure Result and then transforms, combines, filters or
 * unwraps those results. asResult and convertBaseResponseAsResults emit Loading first, then one
 * Success per upstream value, and on an upstream exception one Failure before the flow completes.
 * The mapping helpers change only Success data, pass Failure and Loading through unchanged, and
 * turn a throwing transform into Failure.
 */
package com.dorrimex.android.common.util

import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import logging.Logger
import com.elnetia.android.gp.R
import util.unwrapData

fun <T> Flow<T>.asResult(defaultErrorText: Text = Text.resource(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you)): Flow<Result<T>> {
    return map<T, Result<T>> { Result.Success(it) }
        .onStart { emit(Result.Loading) }
        .catch { throwable ->
            val errorText = (throwable as? ApiError)?.text ?: defaultErrorText
            emit(Result.Failure(throwable, errorText))
            Logger.tag("asResult").log("Results Failure $throwable")
        }
}

suspend fun <T, R> coMap(result: Result<T>, transform: suspend (T) -> R): Result<R> {
    return when (result) {
        is Result.Success -> try {
            Result.Success(transform(result.data))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e)
        }
        is Result.Failure -> result
        Result.Loading -> Result.Loading
    }
}

fun <T1, T2, R> combineResultsFlow(
    flow1: Flow<Result<T1>>,
    flow2: Flow<Result<T2>>,
    transform: (T1, T2) -> R
): Flow<Result<R>> {
    return flow1.combine(flow2) { res1, res2 ->
        listOf(res1, res2).let { list ->
            val firstFailure = list.firstOrNull { it is Result.Failure } as? Result.Failure
            // Loading outranks Failure, so a failure shows only once neither side is still
            // loading, and only the first failure is kept.
            when {
                list.any { it is Result.Loading } -> Result.Loading
                firstFailure != null -> firstFailure
                else -> {
                    // These casts cannot fail here, because both Loading and Failure were ruled
                    // out above. For example, Success plus Loading gives Loading, and Success plus
                    // Failure gives that Failure.
                    Result.Success(
                        transform(
                            (res1 as Result.Success<T1>).data,
                            (res2 as Result.Success<T2>).data
                        )
                    )
                }
            }
        }
    }
}

fun <T> Flow<BaseResponse<T>>.convertBaseResponseAsResults(): Flow<Result<T>> {
    // Anything thrown by unwrapData happens upstream of the catch below, so it arrives as a
    // Failure.
    return map<BaseResponse<T>, Result<T>> { Result.Success(unwrapData(it)) }
        .onStart { emit(Result.Loading) }
        .catch { throwable ->
            emit(Result.Failure(throwable))
            Logger.tag("asResult").log("Results Failure $throwable")
        }
}

fun <T> Flow<Result<T>>.filterNotLoading(): Flow<Result<T>> {
    return filter { it != Result.Loading }
}

// Drops successes that carry null data, then narrows the type to non-null.
fun <T : Any> Flow<Result<T?>>.filterResultNotNull(): Flow<Result<T>> {
    // Null successes are removed first, so the !! in mapResults cannot throw.
    return filter { !(it is Result.Success && it.data == null) }
        .mapResults { it!! }
}

fun <T> Flow<Result<T>>.filterSuccess(): Flow<T> {
    return filter { it is Result.Success }
        .map { (it as Result.Success<T>).data }
}

fun Result<*>.getApiError(): ApiError? {
    return if (this is Result.Failure && throwable is ApiError) {
        throwable
    } else {
        null
    }
}

fun Result<*>.getApiErrorByCode(code: Int): ApiError? {
    // This is null both for failures that are not ApiError and for an ApiError whose bizCode
    // differs from code.
    return getApiError().takeIf { it?.bizCode == code }
}

fun <T, R> Result<T>.mapResult(transform: (T) -> R): Result<R> {
    return when (this) {
        is Result.Success -> try {
            Result.Success(transform(data))
        } catch (e: Throwable) {
            Result.Failure(e)
        }
        is Result.Failure -> this
        Result.Loading -> Result.Loading
    }
}

fun <T, R> Flow<Result<T>>.mapResults(transform: (T) -> R): Flow<Result<R>> {
    return map { it.mapResult(transform) }
}

suspend fun <T> Flow<Result<T>>.waitResult(): Result<T> {
    // This suspends until the first Success or Failure arrives. It throws NoSuchElementException
    // if the flow completes having emitted only Loading.
    return first { result -> result != Result.Loading }
}
