/*
 * Closed result for chat calls: Success with a value, GenericError with an optional code and
 * ChatErrorResponse, or the NetworkError singleton; the error cases are typed Nothing, so
 * covariance fits them into any ResultChatWrapper<T>.
 */
package com.velravio.commons.remote.model

/**
 * Helper class for results
 */
sealed class ResultChatWrapper<out T> {

    data class Success<out T>(val value: T) : ResultChatWrapper<T>()

    data class GenericError(
        val errorCode: Int? = null,
        val errorName: ChatErrorResponse? = null
    ) : ResultChatWrapper<Nothing>()

    object NetworkError : ResultChatWrapper<Nothing>()
}
