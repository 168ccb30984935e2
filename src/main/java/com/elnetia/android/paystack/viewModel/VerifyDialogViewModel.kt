/*
 * Backs a verification dialog that requests an SMS code behind a captcha step. submitVerify maps
 * the type to an OTP purpose, runs the captcha for the phone and sends the request with the
 * captcha's uuid and token. It posts Success or Failure on the main thread to a SingleLiveEvent
 * read via getResult.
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

class VerifyDialogViewModel (
    private val useCase: CaptchaUseCase,
    private val patronApiService: PatronApi
) :BaseViewModel(){

    private val resultSource = SingleLiveEvent<Result<BaseResponse<JsonObject>>>()
    private val result = resultSource as LiveData<Result<BaseResponse<JsonObject>>>
    fun getResult() = result

    fun submitVerify(phone: String?, type: String, code: String?) {
        // Each submission drops the previous one first, so only the latest request can post a
        // result.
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
           }                   .observeOn(AndroidSchedulers.mainThread())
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

    /**
     * Closing the dialog disposes the pending request, so no result is posted for it after
     * dismissal. No other state changes, and submitVerify can run again afterwards.
     */
    fun dismiss(){
        compositeDisposable.clear()
    }


}
