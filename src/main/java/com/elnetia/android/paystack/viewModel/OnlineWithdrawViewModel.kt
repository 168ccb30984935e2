/*
 * Requests an SMS verification code after a captcha step and reports the outcome to the UI.
 * sendOtp maps the type string to an OTP purpose and lets the captcha use case run for that phone.
 * It then calls the API with the captcha's uuid and token. The single response is delivered on the
 * main thread and stored as Success or Failure in a SingleLiveEvent that callers read through
 * getOtpResult.
 */
package com.elnetia.android.paystack.viewModel

import androidx.lifecycle.LiveData
import app.api2.PatronApi
import base.BaseViewModel
import captcha.CaptchaUseCase
import com.google.gson.JsonObject
import com.elnetia.android.data.BaseResponse
import app.bvn.state.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import com.dorrimex.android.common.util.Result
import account.verify.OtpPurposeMapper
import account.verify.VerifyTarget

class OnlineWithdrawViewModel(
    private val useCase: CaptchaUseCase,
    private val patronApiService: PatronApi
) :BaseViewModel(){

    private val resultSource = SingleLiveEvent<Result<BaseResponse<JsonObject>>>()
    private val result = resultSource as LiveData<Result<BaseResponse<JsonObject>>>
    fun getOtpResult(): LiveData<Result<BaseResponse<JsonObject>>> = result

    fun sendOtp(phone: String?, type: String, code: String?){
        // Clearing first disposes any request still in flight, so a quick second call cannot post
        // an older result after the newer one.
        compositeDisposable.clear()
        compositeDisposable.add(
            useCase.runCaptcha(
                OtpPurposeMapper.fromType(type),
                VerifyTarget.Phone(phone)
            ) {
                patronApiService
                    .requestSmsVerificationCode(
                        phone,
                        type,
                        code,
                        it.uuid,
                        it.token
                    )
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BaseResponse<JsonObject>>() {
                override fun onError(e: Throwable) {
                    resultSource.value = Result.Failure(e)
                }

                override fun onSuccess(t: BaseResponse<JsonObject>) {
                    resultSource.value = Result.Success(t)
                }
            })
        )

        }

}
