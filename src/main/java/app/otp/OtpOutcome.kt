/*
 * Possible results of an OTP step; Success holds an optional code and token.
 */
package app.otp

sealed interface OtpOutcome {
    data class Success(
        val otpCode: String?,
        val otpToken: String?,
    ) : OtpOutcome

    data class ShouldUpgradeAppVersion(val message: String) : OtpOutcome

    object Dismissed : OtpOutcome

    object Cancelled : OtpOutcome

    object Idle : OtpOutcome
}
