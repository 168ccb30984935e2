/*
 * Defines the two fixed rate-limit errors, each an IOException singleton with a set message.
 */
package com.dorrimex.android.common.network.apiratelimit

import java.io.IOException

sealed class ApiRateLimitException(message: String) : IOException(message) {
    object CanNotCallAPI: ApiRateLimitException("Api can't be launched")
    object TypeMissMatchException: ApiRateLimitException("record error")
}
