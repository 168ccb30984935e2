/*
 * Outcomes of an SMS request: a token, an upstream SMS target, or a failure.
 */
package app.otp

sealed interface SmsAction {
    data class Sms(
        val smsToken: String,
    ) : SmsAction

    data class SmsUpstream(
        val smsToken: String,
        val targetPhoneNumber: String,
        val smsCode: String,
    ) : SmsAction

    data class Failure(
        val bizCode: Int?,
        val message: String?,
    ) : SmsAction
}
