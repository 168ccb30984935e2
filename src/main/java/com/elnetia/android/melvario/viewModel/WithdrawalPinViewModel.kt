/*
 * Sends the entered code with captcha credentials to request a withdraw-PIN OTP and exposes the
 * outcome as result, following the same flow as VerifyResetPinViewModel. Observers see
 * Response.success wrapping the server body when the Single succeeds, or null when any step fails,
 * including the captcha step.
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

internal class WithdrawalPinViewModel(
    private val useCase: CaptchaUseCase,
    val patronApiService: PatronApi,
) : BaseViewModel() {
    private val mutableResult = MutableLiveData<Response<BaseResponse<JsonObject>>>()
    val result: LiveData<Response<BaseResponse<JsonObject>>> = mutableResult

    @SuppressLint("CheckResult")
    fun verifyWithdrawalPin(code: String) {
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
