/*
 * Lists, as a closed set, the requests that can follow a payment step. Each verification request
 * carries its input and a Continuation that a handler resumes with a result of the matching type.
 * Skip and Dismiss carry no data.
 */
package app.payment.verify

import app.albevik.BvnParam
import app.albevik.TradeResult
import app.holder2.VerifyResult
import app.holder2.WithdrawAccountOption
import app.otp.OtpOutcome
import app.otp.VerifyOtpParam
import com.elnetia.android.payment.common.domain.model.PostCydaNexAdditionalResult
import kotlin.coroutines.Continuation

sealed interface PostCydaNexAction {
    data class VerifyBvn(
        val param: BvnParam,
        val continuation: Continuation<TradeResult>,
    ) : PostCydaNexAction

    data class VerifyCydaNexOtp(
        val param: VerifyOtpParam,
        val continuation: Continuation<OtpOutcome>,
    ) : PostCydaNexAction

    data class VerifyMelvaRio(
        val usage: WithdrawAccountOption,
        val continuation: Continuation<VerifyResult>,
    ) : PostCydaNexAction

    data class VerifyZenbeTor(
        val tradeId: String,
        val smsToken: String,
        val continuation: Continuation<PostCydaNexAdditionalResult>,
    ) : PostCydaNexAction

    /**
     * Along with tradeId and smsToken, this request carries the target phone number and the
     * entered code.
     */
    data class VerifyWithdrawUpstreamSms(
        val tradeId: String,
        val smsToken: String,
        val targetPhoneNumber: String,
        val smsCode: String,
        val continuation: Continuation<PostCydaNexAdditionalResult>,
    ) : PostCydaNexAction

    /**
     * These are singleton objects because they hold no fields.
     */
    object Skip : PostCydaNexAction
    object Dismiss : PostCydaNexAction
}
