/*
 * Turns three different encodings of an OTP purpose into CaptchaType values: the purpose in
 * VerifyArgs, the type field of OtpUnify.Data and a bare type string. Each mapper matches exact,
 * case-sensitive strings. Any unknown value falls back to a register type instead of failing.
 */
package account.verify

import com.elnetia.android.account.international.verify.VerifyArgs
import com.elnetia.android.otp.OtpUnify

object OtpPurposeMapper {
    /**
     * Only "register" and "reset_pwd" are recognised here. Anything else, including
     * "reset_password", yields INT_REGISTER.
     */
    fun fromArgs(args: VerifyArgs): CaptchaType {
        return when (args.purpose) {
            "register" -> CaptchaType.INT_REGISTER
            "reset_pwd" -> CaptchaType.RESET_PASSWORD
            else -> CaptchaType.INT_REGISTER
        }
    }

    /**
     * Maps OtpUnify.Data type to CaptchaType
     */
    fun fromOtpData(data: OtpUnify.Data): CaptchaType {
        return when (data.type) {
            "register" -> CaptchaType.REGISTER
            "pre_withdraw" -> CaptchaType.WITHDRAW
            "account_deactivate" -> CaptchaType.DEACTIVATE
            "reset_password" -> CaptchaType.RESET_PASSWORD
            "reset_sporty_pin" -> CaptchaType.RESET_PIN
            "account_reactivate" -> CaptchaType.REACTIVATE
            else -> CaptchaType.REGISTER
        }
    }

    /**
     * Maps an OTP type string to CaptchaType
     */
    fun fromType(type: String): CaptchaType {
        // Keys here are upper case, so "register" in lower case also ends up at REGISTER, through
        // the default branch.
        return when (type) {
            "REGISTER" -> CaptchaType.REGISTER
            "PASSWORD_RESET" -> CaptchaType.RESET_PASSWORD
            "WITHDRAW_CONFIRM" -> CaptchaType.WITHDRAW
            else -> CaptchaType.REGISTER
        }
    }
}
