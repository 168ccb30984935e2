/*
 * Runs the phone verification screen's OTP requests: each send path wraps its network call in
 * useCase.runCaptcha, whose result supplies the uuid and token the request needs. Outcomes are
 * posted on the main thread to the exposed LiveData fields. submitOtp and sendOtp clear
 * compositeDisposable before adding, which drops any subscription still held there, including a
 * pending voice request; sendVoiceOtp adds without clearing. resetPwdOTPVerify shares no field and
 * returns its own LiveData for each call.
 */
package com.elnetia.feature.otp.smsVoiceOtp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api2.MessageService2
import app.api2.PatronApi
import app.bvn.state.SingleLiveEvent
import result.Result
import viewmodel.BaseViewModel
import account.resetpassword.ResetPasswordRepo
import account.verify.CaptchaType
import account.verify.OtpPurposeMapper
import account.verify.VerifyTarget
import captcha.CaptchaUseCase
import com.google.gson.JsonObject
import com.dorrimex.android.common.util.Resource
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.OTPSessionResult
import com.elnetia.android.data.OTPVerificationRequest
import com.dorrimex.android.core.model.otp.OtpResultV2
import com.elnetia.android.otp.OtpUnify
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import retrofit2.Response
import verification.state.OtpCodeRequest

class SmsVoiceOTPViewModel(private val useCase: CaptchaUseCase,
                           private val patronApiService: PatronApi,
                           private val msgApiService: MessageService2,
                           private val resetPasswordRepo: ResetPasswordRepo)
    : BaseViewModel() {


    /**
     * otpResult and codeResult are backed by SingleLiveEvent, while voiceResult uses a plain
     * MutableLiveData.
     */
    private val mutableOtpResult = SingleLiveEvent<Result<BaseResponse<OtpResultV2>>>()
    val otpResult: LiveData<Result<BaseResponse<OtpResultV2>>> = mutableOtpResult

    /**
     * On success this holds a Response built locally with Response.success. On any error it is set
     * to null, so observers must treat null as failure.
     */
    private val mutableVoiceResult = MutableLiveData<Response<BaseResponse<JsonObject>>>()
    val voiceResult: LiveData<Response<BaseResponse<JsonObject>>> = mutableVoiceResult

    private val mutableCodeResult = SingleLiveEvent<Result<BaseResponse<JsonObject>>>()
    val codeResult: LiveData<Result<BaseResponse<JsonObject>>> = mutableCodeResult


    fun submitOtp(action: CaptchaType, otpData: OtpUnify.Data) {
        compositeDisposable.clear()
        // The request is built once from otpData before the captcha step runs, and the lambda
        // reuses it.
        val otpCodeRequest = OtpCodeRequest(otpData.otpToken, otpData.phoneNumber, otpData.phoneCountryCode, otpData.channel, otpData.getCodeFormat())
        // singleOrError turns postOtp's stream into a Single that fails if the stream ends empty
        // or emits more than one item.
        compositeDisposable.add(
            useCase.runCaptcha(action, VerifyTarget.Phone(otpData.phoneNumber)) { msgApiService.postOtp(otpCodeRequest, it.uuid, it.token).singleOrError() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<BaseResponse<OtpResultV2>>() {
                    override fun onSuccess(t: BaseResponse<OtpResultV2>) {
                        mutableOtpResult.value = Result.Success(t)
                    }

                    override fun onError(e: Throwable) {
                        mutableOtpResult.value = Result.Failure(e)
                    }
                })
        )
    }

    fun resetPwdOTPVerify(otpToken: String, otpCode: String,
                          phoneCountryCode: String, phone: String)
            : LiveData<Resource<BaseResponse<OTPSessionResult>>> {
        // onStart emits Loading before the repository flow starts. map wraps each value as
        // Success, and catch turns any exception from upstream into a single Error. asLiveData
        // collects in viewModelScope's context, so collection is tied to this ViewModel's
        // lifetime.
        return resetPasswordRepo.resetPwdOTPVerify(OTPVerificationRequest(otpToken, otpCode, phoneCountryCode, phone))
            .map<BaseResponse<OTPSessionResult>, Resource<BaseResponse<OTPSessionResult>>> {
                Resource.Success(it)
            }
            .onStart {
                emit(Resource.Loading)
            }
            .catch {
                emit(Resource.Error(it))
            }
            .asLiveData(viewModelScope.coroutineContext)
    }

    fun sendOtp(phone: String?, type: String, countryCode: String?) {
        compositeDisposable.clear()
        // The captcha purpose comes from mapping the raw type string, and the same type is sent
        // unchanged to requestSmsVerificationCode.
        compositeDisposable.add(
            useCase.runCaptcha(OtpPurposeMapper.fromType(type), VerifyTarget.Phone(phone)) { patronApiService.requestSmsVerificationCode(phone, type, countryCode, it.uuid, it.token) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<BaseResponse<JsonObject>>() {
                    override fun onSuccess(t: BaseResponse<JsonObject>) {
                        mutableCodeResult.value = Result.Success(t)
                    }

                    override fun onError(e: Throwable) {
                        mutableCodeResult.value = Result.Failure(e)
                    }
                })
        )
    }

    fun sendVoiceOtp(phone: String?, type: String?, countryCode: String?) {
        // A null or empty phone returns without posting anything, so observers of voiceResult get
        // no update at all.
        if (phone.isNullOrEmpty()) {
            return
        }
        // A null type is mapped as "" for the captcha purpose only, while the original nullable
        // type is still passed to acquireVoiceOtp.
        val captchaType = OtpPurposeMapper.fromType(type ?: "")
        // Unlike the other paths, this one adds to compositeDisposable without clearing it and
        // subscribes on the io scheduler.
        compositeDisposable.add(
            useCase.runCaptcha(captchaType, VerifyTarget.Phone(phone)) { patronApiService.acquireVoiceOtp(phone, type, countryCode, it.uuid, it.token).singleOrError() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<BaseResponse<JsonObject>>() {
                    override fun onSuccess(jsonObjectBaseResponse: BaseResponse<JsonObject>) {
                        mutableVoiceResult.value = Response.success(jsonObjectBaseResponse)
                    }

                    override fun onError(e: Throwable) {
                        mutableVoiceResult.value = null
                    }
                })
        )
    }
}
