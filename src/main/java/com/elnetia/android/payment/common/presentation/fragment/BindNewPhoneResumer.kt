/*
 * Resumes the coroutine suspended on an Awaiting bind-new-phone request with the given result.
 * Because it is a function object, an instance can serve as the result callback.
 */
package com.elnetia.android.payment.common.presentation.fragment

import bindphone.BindNewPhoneRequest
import com.elnetia.android.payment.common.domain.model.BindNewPhoneResult
import kotlinx.coroutines.CancellableContinuation
import logging.SbLogger

private class BindNewPhoneResumer(
    private val request: BindNewPhoneRequest
) : (BindNewPhoneResult) -> Unit {

    override operator fun invoke(value: BindNewPhoneResult) {
        resumeWithResult(result = value)
    }

    fun resumeWithResult(result: BindNewPhoneResult) {
        // The cast throws ClassCastException unless the request is Awaiting.
        val continuation =
            (request as BindNewPhoneRequest.Awaiting).continuation

        if (continuation is CancellableContinuation) {
            // A cancelled or already completed continuation is inactive, so a late or repeated
            // result is only logged.
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(result))
            } else {
                SbLogger.withTagOnly("SB_COMMON").warn(
                    "Continuation not active, resume not perform."
                )
            }
        } else {
            // A plain suspendCoroutine continuation cannot report isActive, so it is refused.
            throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
        }
    }
}
