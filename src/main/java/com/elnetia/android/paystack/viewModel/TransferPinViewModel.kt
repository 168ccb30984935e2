/*
 * Requests the SMS code for enabling transfers behind a captcha step and publishes loading,
 * success and failure states. Unlike the type-driven purpose in the other verification view
 * models, the captcha here always runs as TRANSFER_ENABLE. The type string is still passed to the
 * API call, together with the captcha's uuid and token.
 */
package com.elnetia.android.paystack.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api2.PatronApi
import base.BaseViewModel
import captcha.CaptchaUseCase
import com.google.gson.JsonObject
import com.elnetia.android.data.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import result.Result
import account.verify.CaptchaType
import account.verify.VerifyTarget

class TransferPinViewModel(
    private val useCase: CaptchaUseCase,
    private val patronApiService: PatronApi
) : BaseViewModel() {

    /**
     * A plain MutableLiveData keeps the last state, so an observer attaching later, such as after
     * rotation, receives it again.
     */
    private val resultSource = MutableLiveData<Result<BaseResponse<JsonObject>>>()
    private val result = resultSource as LiveData<Result<BaseResponse<JsonObject>>>
    fun getResult(): LiveData<Result<BaseResponse<JsonObject>>> = result

    /**
     * Must be called on the main thread. doOnSubscribe sits before observeOn, so the loading state
     * is set on the calling thread, and LiveData only accepts value assignment on the main thread.
     */
    fun submitTransfer(phone: String?, type: String, code: String?) {
        compositeDisposable.clear()
        compositeDisposable.add(
            useCase.runCaptcha(
                CaptchaType.TRANSFER_ENABLE,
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
            }
                .doOnSubscribe { resultSource.value = Result.ImageStateLoading }
                .observeOn(AndroidSchedulers.mainThread())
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
