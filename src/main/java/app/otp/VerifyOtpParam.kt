/*
 * Bundles a calling code and phone number as two separate strings.
 */
package app.otp

data class VerifyOtpParam(
    val callingCodeWithoutSymbol: String,
    val phoneNumber: String,
)
