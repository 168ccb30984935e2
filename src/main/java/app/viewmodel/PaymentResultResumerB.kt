/*
 * Resumes the coroutine suspended on a verification action, handing it the additional result this
 * callback receives as a success.
 */
package app.viewmodel

import app.payment.verify.PostCydaNexAction
import com.elnetia.android.payment.common.domain.model.PostCydaNexAdditionalResult
import kotlin.jvm.internal.Lambda

internal class PaymentResultResumerB(private val action: PostCydaNexAction) :
    Lambda<Unit>(1), (PostCydaNexAdditionalResult) -> Unit {
    override fun invoke(result: PostCydaNexAdditionalResult) {
        resumeWithResult(result)
    }

    fun resumeWithResult(result: PostCydaNexAdditionalResult) {
        // Throws ClassCastException for any other action subtype, and the cast lets the next line
        // reach the continuation.
        this@PaymentResultResumerB.action as PostCydaNexAction.VerifyWithdrawUpstreamSms
        this@PaymentResultResumerB.action.continuation.resumeWith(Result.success(result))
    }
}
