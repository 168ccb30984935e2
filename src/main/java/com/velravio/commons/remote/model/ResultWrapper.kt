/*
 * Same three-case sealed result as ResultChatWrapper, but GenericError carries a code and an
 * HTTPResponse<Any> body, and a when over it is exhaustive.
 */
package com.velravio.commons.remote.model

/**
 * Helper class for results
 */
sealed class ResultWrapper<out T> {

    data class Success<out T>(val value: T) : ResultWrapper<T>()

    data class GenericError(
        val code: Int? = null,
        val error: HTTPResponse<Any>? = null
    ) : ResultWrapper<Nothing>()

    object NetworkError : ResultWrapper<Nothing>()
}
