/*
 * Turns a result callback into a successful resumption of the continuation held by a
 * VerifyZenbeTor action.
 */
package app.viewmodel

import app.payment.verify.PostCydaNexAction
import com.elnetia.android.payment.common.domain.model.PostCydaNexAdditionalResult

class VerifyZenbeTorResume(
    private val action: PostCydaNexAction.VerifyZenbeTor
) : (PostCydaNexAdditionalResult) -> Unit {

    private fun resume(result: PostCydaNexAdditionalResult) {
        action.continuation.resumeWith(Result.success(result))
    }

    /**
     * Every call resumes that same stored continuation with success.
     */
    override fun invoke(result: PostCydaNexAdditionalResult) {
        resume(result)
    }
}
