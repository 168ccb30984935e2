/*
 * Implements GhRegisterRepository by wrapping single PatronApi calls in cold flows that run on
 * Dispatchers.IO. Each returned Flow makes one API call when it is collected and emits that
 * BaseResponse once. Nothing runs before collection, and every new collection repeats the call. No
 * catch is applied, so exceptions from the API reach the collector.
 */
package patron

import app.api2.PatronApi
import app.util.Md5Utils
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.OTPCompleteResult
import com.elnetia.android.data.PreRegisterResponse
import com.elnetia.android.data.RegisterCompleteBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RegisterRepoImpl(
    private val apiService: PatronApi
) : GhRegisterRepository {

    override fun checkMobileStatus(
        mobile: String
    ): Flow<BaseResponse<Void?>> =
        flow { emit(apiService.checkPhoneStatus(mobile)) }
            .flowOn(Dispatchers.IO)

    override fun preRegister(
        phoneCountryCode: String,
        phone: String,
        password: String
    ): Flow<BaseResponse<PreRegisterResponse>> =
        flow {
            // The password is sent as the result of Md5Utils.md5, not as entered; the country code
            // and phone number go through unchanged.
            emit(
                apiService.preRegister(
                    phoneCountryCode,
                    phone,
                    Md5Utils.md5(password)
                )
            )
        }.flowOn(Dispatchers.IO)

    override fun registerComplete(
        otpToken: String,
        otpCode: String,
        phoneCountryCode: String,
        phone: String
    ): Flow<BaseResponse<OTPCompleteResult>> =
        flow {
            // The four arguments are packed into one request body inside the flow, so the body is
            // built only when the flow is collected.
            val body = RegisterCompleteBody(otpToken, otpCode, phoneCountryCode, phone)
            emit(apiService.completeRegister(body))
        }.flowOn(Dispatchers.IO)

}
