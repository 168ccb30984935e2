/*
 * Requests an SMS verification code through a captcha-guarded API call and maps the reply to an
 * SmsAction. runCaptcha gets the OTP purpose and the phone target, and passes a header whose uuid
 * and token go into the request. The reply is awaited while the coroutine is suspended. Code 10000
 * gives an Sms action, 11703 gives an SmsUpstream action, and any other code gives a Failure
 * carrying that code and message. Missing data and any thrown error give Failure(null, null).
 */
package app.payment.otp

import account.verify.OtpPurposeMapper
import account.verify.VerifyTarget
import app.api2.PatronApi
import logging.Logger
import app.otp.SmsAction
import captcha.CaptchaUseCase
import com.elnetia.extensions.awaitSingle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InitSmsVerificationUseCase(
    private val captchaUseCases: CaptchaUseCase,
    private val patronApiService: PatronApi
) {
    suspend operator fun invoke(
        phone: String,
        type: String,
        prefix: String
    ): SmsAction {
        return try {
            // singleOrError makes the API stream a Single, which fails unless it emits exactly one
            // item.
            val single = captchaUseCases.runCaptcha(
                OtpPurposeMapper.fromType(type),
                VerifyTarget.Phone(phone)
            ) { header ->
                patronApiService.sendSmsVerificationCode(
                    phone,
                    type,
                    prefix,
                    header.uuid,
                    header.token
                ).singleOrError()
            }

            // The work runs on the IO scheduler and the result is delivered on the main thread.
            // awaitSingle suspends until then, and an error is thrown here and caught below.
            val resp = single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .awaitSingle()

            when (resp.bizCode) {
                // success
                10000 -> {
                    // If data or its token is missing, the result is a Failure with no code, even
                    // though bizCode signalled success.
                    resp.data?.token?.let { SmsAction.Sms(it) }
                        ?: SmsAction.Failure(null, null)
                }

                // the SMS has to be sent by the user to the given number
                11703 -> {
                    resp.data
                        ?.let {
                            // All three fields are needed. If any one is null, the result is
                            // Failure(null, null).
                            if (it.token != null && it.msgContent != null && it.smsNumber != null) {
                                SmsAction.SmsUpstream(it.token, it.smsNumber, it.msgContent)
                            } else {
                                null
                            }
                        }
                        ?: SmsAction.Failure(null, null)
                }

                else -> {
                    // The server's own code and message are passed on, so the caller can show
                    // them.
                    SmsAction.Failure(resp.bizCode, resp.message)
                }
            }
        } catch (e: Throwable) {
            Logger.e(e)
            SmsAction.Failure(null, null)
        }
    }
}
