/*
 * Runs the RESET_PIN captcha flow around a withdraw-PIN OTP request and publishes the outcome
 * through result. verifyResetPin starts the chain on an IO thread and switches to the main thread
 * before touching the LiveData, so value can be set directly. A success is wrapped in
 * Response.success, and any error sets result to null.
 */
package com.elnetia.android.melvario.viewModel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api2.PatronApi
import captcha.CaptchaUseCase
import com.google.gson.JsonObject
import com.elnetia.android.data.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import account.verify.CaptchaType
import viewmodel.BaseViewModel

internal class VerifyResetPinViewModel(
    private val useCase: CaptchaUseCase,
    val patronApiService: PatronApi,
) : BaseViewModel() {
    private val mutableResult = MutableLiveData<Response<BaseResponse<JsonObject>>>()
    val result: LiveData<Response<BaseResponse<JsonObject>>> = mutableResult

    @SuppressLint("CheckResult")
    fun verifyResetPin(code: String) {
        compositeDisposable.add(
            useCase.runCaptcha(
                action = CaptchaType.RESET_PIN,
                captchaData = null,
                apiRunner = {
                    patronApiService.acquireWithdrawPinOtp(code, it.uuid, it.token).firstOrError()
                }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<BaseResponse<JsonObject>>() {
                    override fun onError(e: Throwable) {
                        mutableResult.value = null
                    }

                    override fun onSuccess(jsonObjectBaseResponse: BaseResponse<JsonObject>) {
                        mutableResult.value = Response.success(jsonObjectBaseResponse)

                    }
                }))
    }
}
