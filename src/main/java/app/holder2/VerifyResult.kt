/*
 * Models a verification outcome: one success case with optional PIN, fingerprint, reset or OTP
 * values, or one of four non-success states.
 */
package app.holder2

sealed interface VerifyResult {

    data class Success(
        val pinCode: String?,
        val fingerprintToken: String?,
        val pinTokenForReset: String?,
        val otpCode: String?,
        val otpToken: String?) : VerifyResult

    object Cancelled : VerifyResult
    object Timeout : VerifyResult
    object Unavailable : VerifyResult

    object Blocked : VerifyResult
}
