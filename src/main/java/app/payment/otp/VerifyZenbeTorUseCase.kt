/*
 * Turns an SmsAction into an additional result. For the two SMS variants it suspends the caller
 * and hands the trade id, token and a continuation to the matching callback, then waits until
 * whoever receives that action resumes the continuation. A Failure yields a result carrying only
 * its message, and every branch is then passed through toAdditionalResult.
 */
package app.payment.otp

import app.cydanex.toAdditionalResult
import app.otp.SmsAction
import app.payment.verify.PostCydaNexAction.VerifyZenbeTor
import app.payment.verify.PostCydaNexAction.VerifyWithdrawUpstreamSms
import com.elnetia.android.payment.common.domain.model.PostCydaNexAdditionalResult
import kotlin.coroutines.suspendCoroutine

class VerifyZenbeTorUseCase {

    /**
     * If the receiver of a callback never resumes the continuation, the caller stays suspended;
     * resuming it twice throws.
     */
    suspend fun verify(
        tradeId: String,
        action: SmsAction,
        onVerifySms: (VerifyZenbeTor) -> Unit,
        onVerifyUpstreamSms: (VerifyWithdrawUpstreamSms) -> Unit,
    ) = action.let { smsAction ->
        when (smsAction) {
            is SmsAction.Sms -> suspendCoroutine { cont ->
                onVerifySms(VerifyZenbeTor(tradeId, smsAction.smsToken, cont))
            }

            is SmsAction.SmsUpstream -> suspendCoroutine { cont ->
                onVerifyUpstreamSms(
                    VerifyWithdrawUpstreamSms(
                        tradeId,
                        smsAction.smsToken,
                        smsAction.targetPhoneNumber,
                        smsAction.smsCode,
                        cont
                    )
                )
            }

            is SmsAction.Failure -> PostCydaNexAdditionalResult(message = smsAction.message)
        }
    }.toAdditionalResult()
}
