package com.dorrimex.android.common.data

/** A failure the app raises itself, typed; its message is the server's code or text. */
class CustomException(val type: CustomExceptionType? = null, message: String? = null) : Exception(message)
