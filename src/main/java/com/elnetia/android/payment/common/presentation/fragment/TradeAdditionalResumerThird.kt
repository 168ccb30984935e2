/*
 * Passes a trade additional result back to the coroutine suspended on a Third request. It resumes
 * that coroutine only while its cancellable continuation is still active.
 */
package com.elnetia.android.payment.common.presentation.fragment

import com.elnetia.android.payment.tradeadditional.domain.model.TradeAdditionalResult
import kotlinx.coroutines.CancellableContinuation
import logging.SbLogger
import tradeadditional.TradeAdditionalRequest

/**
 * Class representing the resumer of a third trade additional continuation.
 *
 */

private class TradeAdditionalResumerThird(
    private val request: TradeAdditionalRequest,
) : (TradeAdditionalResult) -> Unit {

    /**
     * Lets an instance stand in wherever a (TradeAdditionalResult) -> Unit callback is expected.
     */
    override operator fun invoke(value: TradeAdditionalResult) {
        resumeWithResult(result = value)
    }

    fun resumeWithResult(result: TradeAdditionalResult) {
        // The cast throws ClassCastException for any request other than Third.
        val continuation =
            (request as TradeAdditionalRequest.Third).continuation

        if (continuation is CancellableContinuation) {
            // Inactive means cancelled or already completed, so a late or second result is logged
            // and dropped.
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(result))
            } else {
                SbLogger.withTagOnly("SB_COMMON").warn(
                    "Continuation not active, resume not perform."
                )
            }
        } else {
            // Continuations from suspendCoroutine have no isActive check, so they are refused.
            throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
        }
    }
}
