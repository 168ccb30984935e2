/*
 * Chat error body, nested in ResultChatWrapper.GenericError; every field is nullable.
 */
package com.velravio.commons.remote.model

data class ChatErrorResponse(
    val errorCode: Int?,
    val errorName: String?,
    val causeMsg: String?
)
