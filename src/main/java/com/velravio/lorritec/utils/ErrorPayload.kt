/*
 * Holds an error response's fields, each nullable so any may be absent.
 */
package com.velravio.lorritec.utils

import androidx.annotation.Keep

@Keep
data class ErrorPayload(
    val bizCode: Int?,
    val message: String?,
    val total: Any?,
    val data: Any?,
    val error: Boolean?,
    val partialError: Any?
)
