/*
 * Decides whether a payment needs OTP verification and returns the outcome. If the check does not
 * succeed, the result is Dismissed. Otherwise the upgrade flag is tested first, then the skip
 * flag. When neither is set, it builds a VerifyOtpParam from the calling code and the account
 * name. It then hands that and its continuation to the action callback and suspends until the
 * outcome is delivered.
 */
package app.payment.otp

import account.AccountHelper2
import app.country.CountryInfo
import app.otp.OtpOutcome
import app.otp.VerifyOtpParam
import app.payment.verify.PostCydaNexAction.VerifyCydaNexOtp
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.waitResult
import payment.PaymentApi
import kotlin.coroutines.suspendCoroutine

class VerifyCydaNexOtpUseCase(
    private val pocketRepo: PaymentApi,
    private val countryManager: CountryInfo,
    private val accountHelper: AccountHelper2
) {
    suspend operator fun invoke(
        pinCode: String,
        tradeType: String,
        action: (VerifyCydaNexOtp) -> Unit
    ): OtpOutcome {
        val result = pocketRepo.checkNeedOtp(pinCode, tradeType).waitResult()
        // Any result that is not Success, whatever its error, ends as Dismissed.
        if (result !is Result.Success) return OtpOutcome.Dismissed
        val otp = result.data

        // Should upgrade app version
        if (otp.shouldUpgradeAppVersion) {
            // This is checked before shouldSkipOTP, so when both are set the upgrade outcome wins.
            return OtpOutcome.ShouldUpgradeAppVersion(otp.message)
        }
        // Should skip OTP
        if (otp.shouldSkipOTP) return OtpOutcome.Idle

        val countryCode = countryManager.getCallingCode()
        // The account name is used as the phone number for verification.
        val phoneNumber = accountHelper.account.name
        val p = VerifyOtpParam(countryCode, phoneNumber)

        // Suspends until whoever receives VerifyCydaNexOtp resumes the continuation. If it is
        // never resumed, this never returns. Resuming it twice throws IllegalStateException.
        return suspendCoroutine { continuation ->
            action.invoke(VerifyCydaNexOtp(p, continuation))
        }
    }
}
