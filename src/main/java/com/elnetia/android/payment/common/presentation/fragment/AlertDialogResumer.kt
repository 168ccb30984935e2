/*
 * Resumes the coroutine suspended on a Pending alert dialog request with the user's dialog choice.
 * Because it is a function object, it can be passed directly as the dialog's result callback.
 */
package com.elnetia.android.payment.common.presentation.fragment

import alertdialog.AlertDialogRequest
import com.dorrimex.android.common.uievent.AlertDialogCallbackType
import kotlinx.coroutines.CancellableContinuation
import logging.SbLogger

private class AlertDialogResumer(
    val request: AlertDialogRequest
) : (AlertDialogCallbackType) -> Unit {
    override operator fun invoke(value: AlertDialogCallbackType) {
        resumeWithAlertResult(result = value)
    }

    fun resumeWithAlertResult(result: AlertDialogCallbackType) {
        // The cast throws ClassCastException unless the request is Pending.
        val continuation =
            (request as AlertDialogRequest.Pending).continuation

        if (continuation is CancellableContinuation) {
            // A cancelled or already completed continuation is inactive, so a late or repeated
            // choice is only logged.
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(result))
            } else {
                SbLogger.withTagOnly("SB_COMMON").warn(
                    "Continuation not active, resume not perform."
                )
            }
        } else {
            // A plain suspendCoroutine continuation has no isActive check, so it is rejected.
            throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
        }
    }
}
