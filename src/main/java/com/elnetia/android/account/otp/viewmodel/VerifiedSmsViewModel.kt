/*
 * Sends SMS one-time codes for a phone number and checks codes entered for a password reset. Each
 * send first runs a captcha step through the captcha use case, which hands a uuid and token to a
 * lambda that makes the actual send call. Send results go to LiveData fields on the main thread.
 * The reset check instead turns a repository Flow into a LiveData returned to the caller. The send
 * methods share the inherited disposables, and two of them clear it before they start.
 */
package com.elnetia.android.account.otp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import account.resetpassword.ResetPasswordRepo
import account.verify.CaptchaType
import account.verify.OtpPurposeMapper
import account.verify.VerifyTarget
import app.api2.MessageService2
import app.api2.PatronApi
import app.bvn.state.SingleLiveEvent
import captcha.CaptchaUseCase
import base.BaseViewModel
import com.google.gson.JsonObject
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.GenerateOtpCodeResultV2
import com.elnetia.android.data.OTPSessionResult
import com.elnetia.android.data.OTPVerificationRequest
import com.elnetia.android.otp.OtpUnify
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import request.RequestState
import resource.Resource
import retrofit2.Response
import verification.state.OtpCodeRequest

class VerifiedSmsViewModel(
    private val useCase: CaptchaUseCase,
    private val patronApiService: PatronApi,
    private val msgApiService: MessageService2,
    private val resetPasswordRepo: ResetPasswordRepo
) : BaseViewModel() {

    /**
     * One-shot holder for the outcome of submitOtpWithCaptcha, wrapped as a Resource success or
     * failure.
     */
    private val mOtpResult = SingleLiveEvent<Resource<BaseResponse<GenerateOtpCodeResultV2>>>()
    val otpResult: LiveData<Resource<BaseResponse<GenerateOtpCodeResultV2>>> = mOtpResult

    /**
     * Plain MutableLiveData, so an observer that attaches later still gets the last value. A null
     * value here means the send in sendOtpWithCaptcha failed.
     */
    private val mVerifyResult = MutableLiveData<Response<BaseResponse<JsonObject>>>()
    val verifyResult: LiveData<Response<BaseResponse<JsonObject>>> = mVerifyResult

    private val mSendResult = SingleLiveEvent<Resource<BaseResponse<JsonObject>>>()
    val sendResult: LiveData<Resource<BaseResponse<JsonObject>>> = mSendResult

    fun submitOtpWithCaptcha(
        action: CaptchaType,
        otpData: OtpUnify.Data
    ) {
        // Clearing the shared disposables before subscribing drops any earlier send still tracked
        // there, including one started by sendOtpWithCaptcha.
        disposables.clear()
        val request = OtpCodeRequest(
            otpData.otpToken,
            otpData.phoneNumber,
            otpData.phoneCountryCode,
            otpData.channel,
            otpData.getCodeFormat()
        )
        // The lambda runs with the captcha result, so the send call carries the captcha uuid and
        // token next to the code request built above.
        val disposable = useCase.runCaptcha(
            action,
            VerifyTarget.Phone(otpData.phoneNumber, otpData.phoneCountryCode)
        ) {
            msgApiService.generateOtpCode(
                request,
                it.uuid,
                it.token
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BaseResponse<GenerateOtpCodeResultV2>>() {
                override fun onSuccess(t: BaseResponse<GenerateOtpCodeResultV2>) {
                    mOtpResult.value = Resource.Success(t)
                }

                override fun onError(e: Throwable) {
                    mOtpResult.value = Resource.Failure(e)
                }
            })
        disposables.add(disposable)
    }

    fun resetPwdOTPVerify(
        otpToken: String,
        otpCode: String,
        phoneCountryCode: String,
        phone: String
    ): LiveData<RequestState<BaseResponse<OTPSessionResult>>> {
        // Each call builds a new request and a new LiveData, so callers should observe the
        // returned object rather than call this again for the same attempt.
        val flow = resetPasswordRepo.resetPwdOTPVerify(
            OTPVerificationRequest(
                otpToken,
                otpCode,
                phoneCountryCode,
                phone
            )
        )
        // Each response is wrapped as a success result; loading is emitted first, errors last
        return flow
            .map<BaseResponse<OTPSessionResult>, RequestState<BaseResponse<OTPSessionResult>>> {
                RequestState.Success(it)
            }
            .onStart {
                emit(RequestState.Loading)
            }
            .catch {
                emit(RequestState.Failure(it))
            }
            .asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Unlike sendOtpWithCaptcha, the type must be non-null here and maps straight to the captcha
     * purpose, and the outcome goes to sendResult as a Resource.
     */
    fun resendOtpWithCaptcha(countryCode: String?, type: String, mobile: String?) {
        disposables.clear()
        val disposable = useCase.runCaptcha(
            OtpPurposeMapper.fromType(type),
            VerifyTarget.Phone(mobile, countryCode)
        ) {
            patronApiService.requestSmsVerificationCode(
                mobile,
                type,
                null,
                it.uuid,
                it.token
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BaseResponse<JsonObject>>() {
                override fun onSuccess(t: BaseResponse<JsonObject>) {
                    mSendResult.value = Resource.Success(t)
                }

                override fun onError(e: Throwable) {
                    mSendResult.value = Resource.Failure(e)
                }
            })
        disposables.add(disposable)
    }

    fun sendOtpWithCaptcha(countryCode: String?, type: String?, mobile: String?) {
        // With a null or empty country code the method returns without a network call and leaves
        // verifyResult unchanged.
        if (countryCode.isNullOrEmpty()) return
        val disposable = useCase.runCaptcha(
            OtpPurposeMapper.fromType(type ?: ""),
            VerifyTarget.Phone(mobile, countryCode)
        ) {
            patronApiService.requestSmsVerificationCode(
                mobile,
                type,
                null,
                it.uuid,
                it.token
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BaseResponse<JsonObject>>() {
                override fun onSuccess(jsonObjectBaseResponse: BaseResponse<JsonObject>) {
                    // A successful response is wrapped in a Retrofit Response so it matches the
                    // type of verifyResult.
                    mVerifyResult.value = Response.success(jsonObjectBaseResponse)
                }

                override fun onError(e: Throwable) {
                    // Failures post null rather than an error object, so observers can't tell why
                    // the send failed.
                    mVerifyResult.value = null
                }
            })
        disposables.add(disposable)
    }
}
