/*
 * Wraps the three phone password-reset calls on the patron API as cold flows: create an OTP
 * session, verify the OTP, then set the new password with a token. Each flow makes its one network
 * call on the IO dispatcher only when collected and emits that single response. Nothing is cached,
 * and the order of the steps is left to the caller.
 */
package account.resetpassword

import app.api2.PatronApi
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.OTPCompleteResult
import com.elnetia.android.data.OTPSessionResult
import com.elnetia.android.data.OTPVerificationRequest
import com.elnetia.android.data.PhoneOTPSessionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class ResetPasswordRepoImpl(
    val patronApiService: PatronApi
) : ResetPasswordRepo {

    override fun resetPwdOTPVerify(request: OTPVerificationRequest): Flow<BaseResponse<OTPSessionResult>> {
        return flow {
            emit(patronApiService.verifyPhoneResetOtp(request))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The token is passed through unchanged, and no check is made on the password before it is
     * sent.
     */
    override fun resetPassword(token: String, password: String): Flow<BaseResponse<OTPCompleteResult>> {
        return flow {
            emit(patronApiService.resetPhonePassword(token, password))
        }.flowOn(Dispatchers.IO)
    }

    override fun resetPwdCreateSession(request: PhoneOTPSessionData): Flow<BaseResponse<OTPSessionResult>> {
        return flow {
            emit(patronApiService.createPhoneOtpSession(request))
        }.flowOn(Dispatchers.IO)
    }
}
