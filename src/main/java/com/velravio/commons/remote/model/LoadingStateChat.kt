/*
 * Chat counterpart of LoadingState using StatusChat and ResultChatWrapper errors, without
 * additionalInfo.
 */
package com.velravio.commons.remote.model

data class LoadingStateChat<T>(val status: StatusChat, val data: T?, val error: ResultChatWrapper.GenericError?, val networkError: ResultChatWrapper.NetworkError?)
