/*
 * Two singleton IOException subtypes with fixed messages; sealed, so a when over them needs no
 * else.
 */
package com.elnetia.network.apiratelimit

import java.io.IOException

sealed class ApiRateLimitException(message: String) : IOException(message) {
    object CanNotCallAPI : ApiRateLimitException("Api can't be launched")
    object TypeMissMatchException : ApiRateLimitException("record error")
}
