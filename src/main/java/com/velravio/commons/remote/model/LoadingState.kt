/*
 * Pairs a Status with optional data and the ResultWrapper error cases; additionalInfo defaults to
 * null.
 */
package com.velravio.commons.remote.model

data class LoadingState<T>(val status: Status, val data: T?, val error: ResultWrapper.GenericError?,
                           val networkError: ResultWrapper.NetworkError?, val additionalInfo: Map<String, String>? = null)
