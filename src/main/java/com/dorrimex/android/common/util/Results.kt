package com.dorrimex.android.common.util

import com.elnetia.android.data.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import logging.Logger
import resources.PasswordRule
import util.unwrapData

fun <T> Flow<T>.asResult(defaultErrorText: Text = Text.fromRes(PasswordRule.defaultError)): Flow<Results<T>> {
    return map<T, Results<T>> { Results.Success(it) }
        .onStart { emit(Results.Loading) }
        .catch { throwable ->
            val errorText = (throwable as? ApiError)?.text ?: defaultErrorText
            // After this the flow completes, so no further values follow a failure.
            emit(Results.Failure(throwable, errorText))
            Logger.tag("asResult").log("Results Failure $throwable")
        }
}

suspend fun <T, R> coMap(result: Results<T>, transform: suspend (T) -> R): Results<R> {
    return when (result) {
        is Results.Success -> try {
            // An exception from transform becomes a Failure instead of propagating.
            Results.Success(transform(result.data))
        } catch (e: Throwable) {
            Results.Failure(e)
        }
        is Results.Failure -> Results.Failure(result.throwable)
        Results.Loading -> Results.Loading
    }
}

fun <T1, T2, R> combineResultsFlow(
    flow1: Flow<Results<T1>>,
    flow2: Flow<Results<T2>>,
    transform: (T1, T2) -> R
): Flow<Results<R>> {
    // Nothing is emitted until both flows have emitted at least once.
    return flow1.combine(flow2) { res1, res2 ->
        listOf(res1, res2).let { list ->
            val firstFailure = list.firstOrNull { it is Results.Failure } as? Results.Failure
            // Loading outranks Failure, so a failure shows only once neither side is still
            // loading, and only the first failure's throwable is kept.
            when {
                list.any { it is Results.Loading } -> Results.Loading
                firstFailure != null -> Results.Failure(firstFailure.throwable)
                else -> {
                    // These casts cannot fail because neither result is Loading or Failure here.
                    Results.Success(
                        transform(
                            (res1 as Results.Success<T1>).data,
                            (res2 as Results.Success<T2>).data
                        )
                    )
                }
            }
        }
    }
}

fun <T> Flow<BaseResponse<T>>.convertBaseResponseAsResults(): Flow<Results<T>> {
    return map<BaseResponse<T>, Results<T>> { Results.Success(unwrapData(it)) }
        .onStart { emit(Results.Loading) }
        .catch { throwable ->
            emit(Results.Failure(throwable))
            Logger.tag("asResult").log("Results Failure $throwable")
        }
}

fun <T> Flow<Results<T>>.filterNotLoading(): Flow<Results<T>> {
    return filter { it != Results.Loading }
}

// Drops successes that carry null data, then narrows the type to non-null.
fun <T : Any> Flow<Results<T?>>.filterResultNotNull(): Flow<Results<T>> {
    return filter { !(it is Results.Success && it.data == null) }
        .mapResults { it!! }
}

fun <T> Flow<Results<T>>.filterSuccess(): Flow<T> {
    return filter { it is Results.Success }
        .map { (it as Results.Success<T>).data }
}

fun Results<*>.getApiError(): ApiError? {
    return if (this is Results.Failure && throwable is ApiError) {
        throwable
    } else {
        null
    }
}

fun Results<*>.getApiErrorByCode(code: Int): ApiError? {
    // Null when the result is not an ApiError failure or the bizCode differs.
    return getApiError().takeIf { it?.bizCode == code }
}

fun <T, R> Results<T>.mapResult(transform: (T) -> R): Results<R> {
    return when (this) {
        is Results.Success -> try {
            Results.Success(transform(data))
        } catch (e: Throwable) {
            Results.Failure(e)
        }
        is Results.Failure -> Results.Failure(throwable)
        Results.Loading -> Results.Loading
    }
}

fun <T, R> Flow<Results<T>>.mapResults(transform: (T) -> R): Flow<Results<R>> {
    return map { it.mapResult(transform) }
}

suspend fun <T> waitResult(flow: Flow<Results<T>>): Results<T> {
    // Throws NoSuchElementException if the flow completes having emitted only Loading.
    return flow.first { result -> result != Results.Loading }
}
