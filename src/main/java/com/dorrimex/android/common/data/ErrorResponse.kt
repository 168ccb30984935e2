package com.dorrimex.android.common.data

/**
 * An API error body as Gson reads it; causeMsg is the message meant for the user.
 */
class ErrorResponse(val causeMsg: String? = null)
