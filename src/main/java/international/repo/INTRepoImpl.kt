/*
 * Wraps the IntlAccountApi service calls for international account registration, login, password
 * reset and country lookup. Most methods return a cold flow that runs one service call on
 * Dispatchers.IO when collected and emits its result. Null results become an empty BaseResponse.
 * register goes through safeCall instead, while getRegistrationKycFields and fetchCaptchaToken
 * return the service result directly.
 */
package international.repo

import app.account.intl.IntlAccountApi
import app.brimetix.repo.safeCall
import com.elnetia.android.account.international.data.model.INTRegisterRequest
import com.elnetia.android.account.international.data.model.RegistrationKycField
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.CaptchaHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class INTRepoImpl(private val service: IntlAccountApi) : InternationalAccountApi {


    override suspend fun register(
        request: INTRegisterRequest,
        header: CaptchaHeader
    ) = safeCall {
        // The captcha header is split into its uuid and token, which go to the service as separate
        // arguments.
        service.registerEmail(request.toFormUrlEncodedMap(), header.uuid, header.token)
    }


    override fun checkResetPassword(token: String, userCode: String) = flow {
        val resp = service.verifyResetPasswordToken(token, userCode)
        // A null response is replaced by a default BaseResponse, so a collector still receives one
        // value.
        emit(resp ?: BaseResponse())
    }.flowOn(Dispatchers.IO)


    override suspend fun getRegistrationKycFields(
        email: String
    ): BaseResponse<List<RegistrationKycField>> {
        // Without safeCall or flowOn, this runs in the caller's context and any exception from the
        // service reaches the caller.
        return service.getKycFields(email)
    }

    // Only responses that carry data are passed on
    override fun getCountries() = flow {
        // The filter comes after flowOn, so hasData is checked in the collector's context. A
        // response without data ends the flow with nothing emitted.
        val resp = service.getSupportedCountries()
        emit(resp)
    }.flowOn(Dispatchers.IO).filter { it.hasData() }


    override fun resendRegisterCode(
        email: String,
        header: CaptchaHeader
    ) = flow {
        val resp = service.sendRegisterCode(email, header.uuid, header.token)
        emit(resp ?: BaseResponse())
    }.flowOn(Dispatchers.IO)

    /**
     * Returns the service result unchanged, with no null substitution or dispatcher switch.
     */
    override suspend fun fetchCaptchaToken() = service.getIpLocation()


    override fun verifyRegisterCode(token: String, userCode: String) = flow {
        val resp = service.verifyRegisterToken(token, userCode)
        emit(resp ?: BaseResponse())
    }.flowOn(Dispatchers.IO)

    override fun checkResetPasswordCaptcha(
        email: String,
        captchaHeader: CaptchaHeader
    ) = flow {
        val resp = service.requestPasswordReset(email, captchaHeader.uuid, captchaHeader.token)
        emit(resp ?: BaseResponse())
    }.flowOn(Dispatchers.IO)

    override fun loginWithCode(mobileNumber: String,countryCode: String,pwd: String) = flow {
        val resp = service.loginWithMobile(mobileNumber,countryCode,pwd)
        emit(resp ?: BaseResponse())
    }.flowOn(Dispatchers.IO)

    override fun completeResetPassword(token: String, pwd: String) = flow {
        val resp = service.updatePassword(token, pwd)
        emit(resp ?: BaseResponse())
    }.flowOn(Dispatchers.IO)

    override fun loginWithPassword(
        email: String,
        pwd: String
    ) = flow {
        val resp = service.loginWithEmail(email, pwd)
        emit(resp ?: BaseResponse())
    }.flowOn(Dispatchers.IO)

    /**
     * Emits true once the service call returns, whatever it returned. If the call throws, nothing
     * is emitted and the exception reaches the collector.
     */
    fun deleteByDevice(token: String, deviceId: String) = flow {
        service.deleteNoticeToken(token, deviceId)
        emit(true)
    }.flowOn(Dispatchers.IO)

}
