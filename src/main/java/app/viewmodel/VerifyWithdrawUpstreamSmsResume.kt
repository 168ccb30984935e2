/*
 * Turns a result callback into a resumption of the continuation carried by a
 * VerifyWithdrawUpstreamSms action, always resuming with success.
 */
package app.viewmodel

import app.payment.verify.PostCydaNexAction
import com.elnetia.android.payment.common.domain.model.PostCydaNexAdditionalResult

class VerifyWithdrawUpstreamSmsResume(
    private val action: PostCydaNexAction.VerifyWithdrawUpstreamSms
) : (PostCydaNexAdditionalResult) -> Unit {

    private fun resume(result: PostCydaNexAdditionalResult) {
        action.continuation.resumeWith(Result.success(result))
    }

    /**
     * Each call resumes the same stored continuation.
     */
    override fun invoke(result: PostCydaNexAdditionalResult) {
        resume(result)
    }
}
