/*
 * Generic response envelope with all fields nullable; only data is reassignable.
 */
package com.velravio.commons.remote.model

data class HTTPResponse<T>(
    val bizCode: Int?,
    val message: String?,
    val total: Int?,
    var data: T?,
    val error: Boolean?,
    val partialError: String?
)
