/*
 * Wraps the verification requests for international registration and password reset into LiveData
 * streams of Result values. parseVerifyData must run first, because it fills verifyData, and the
 * resend and reset-confirm calls read its email. Those two calls pass a request lambda to
 * captchaUseCase.captcha, which supplies the token. Each stream emits Loading when collection
 * starts, then Success or, if an error is thrown, Failure.
 */
package com.elnetia.android.account.international.verify

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import captcha.CaptchaUseCase
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.android.account.international.data.model.INTRegisterResendResponse
import com.elnetia.android.account.international.data.model.INTRegisterVerifyResponse
import com.elnetia.android.account.international.data.model.INTResetPwdCheckResponse
import com.elnetia.android.account.international.data.model.INTVerifyData
import com.elnetia.android.data.BaseResponse
import international.repo.InternationalAccountApi
import app.json.JsonParser2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.util.ServiceLocator
import account.verify.CaptchaType
import account.verify.OtpPurposeMapper
import account.verify.VerifyTarget

class INTVerifyViewModel(
    private val repo: InternationalAccountApi,
    private val captchaUseCase: CaptchaUseCase,
) : ViewModel() {

    /**
     * Reading this before parseVerifyData assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var verifyData: INTVerifyData

    /**
     * Resolved through ServiceLocator only on first use, inside parseVerifyData.
     */
    private val jsonParser: JsonParser2 by lazy { ServiceLocator.getWebService() }

    /**
     * The captcha action comes from the args, while both the captcha target and the request use
     * verifyData.email.
     */
    fun intRegisterResend(
        args: VerifyArgs
    ): LiveData<Result<BaseResponse<INTRegisterResendResponse>>> =
        captchaUseCase.captcha(
            action = OtpPurposeMapper.fromArgs(args),
            captchaData = VerifyTarget.Email(verifyData.email),
            coroutineScope = viewModelScope,
        ) { token ->
            repo.resendRegisterCode(verifyData.email, token)
        }
            .map<_, Result<BaseResponse<INTRegisterResendResponse>>> {
                Result.Success(it)
            }
            .onStart {
                emit(Result.Loading)
            }
            .catch {
                // Because catch comes after map and onStart, an error from the captcha step, the
                // request or the mapping ends the stream with one Failure.
                emit(Result.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)

    /**
     * Here asResult does the wrapping, not an explicit map to Result.Success.
     */
    fun intRegisterVerify(
        token: String,
        userCode: String,
    ): LiveData<Result<BaseResponse<INTRegisterVerifyResponse>>> =
        repo.verifyRegisterCode(token, userCode)
            .asResult()
            .onStart {
                emit(Result.Loading)
            }
            .catch {
                emit(Result.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)

    /**
     * This builds the same flow as intRegisterResend, but with a fixed reset-password action.
     */
    fun intResetPwdConfirm():
            LiveData<Result<BaseResponse<INTResetPwdCheckResponse>>> =
        captchaUseCase.captcha(
            action = CaptchaType.INT_RESET_PASSWORD,
            captchaData = VerifyTarget.Email(verifyData.email),
            coroutineScope = viewModelScope,
        ) { token ->
            repo.checkResetPasswordCaptcha(verifyData.email, token)
        }
            .map<_, Result<BaseResponse<INTResetPwdCheckResponse>>> {
                Result.Success(it)
            }
            .onStart {
                emit(Result.Loading)
            }
            .catch {
                emit(Result.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)

    /**
     * The map type argument sets the inferred return type, which matches intResetPwdConfirm.
     */
    fun intResetPwdVerify(token: String, userCode: String) =
        repo.checkResetPassword(token, userCode)
            .map<_, Result<BaseResponse<INTResetPwdCheckResponse>>> {
                Result.Success(it)
            }
            .onStart {
                emit(Result.Loading)
            }
            .catch {
                emit(Result.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)

    /**
     * runCatching catches any Throwable from the parser, so verifyData is set once this call
     * returns.
     */
    fun parseVerifyData(data: String) {
        // Falls back to empty verify data when the JSON cannot be parsed
        verifyData = runCatching {
            jsonParser.fromJson(data, INTVerifyData::class.java)
        }.getOrDefault(INTVerifyData())
    }
}
