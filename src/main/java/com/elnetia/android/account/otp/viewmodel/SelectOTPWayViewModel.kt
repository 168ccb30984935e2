/*
 * Holds captcha and patron API dependencies plus two private LiveData pairs: one carries a wrapped
 * Result as a SingleLiveEvent, the other carries a raw Retrofit Response.
 */
package com.elnetia.android.account.otp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api2.PatronApi
import base.BaseViewModel
import captcha.CaptchaUseCase
import com.google.gson.JsonObject
import com.elnetia.android.data.BaseResponse
import retrofit2.Response
import app.bvn.state.SingleLiveEvent
import result.Result

class SelectOTPWayViewModel(
    private val useCase: CaptchaUseCase,
    private val patronApiService: PatronApi
) : BaseViewModel() {
    private val mutableResult = SingleLiveEvent<Result<BaseResponse<JsonObject>>>()
    /**
     * Each read-only property is the same object as its mutable holder, typed as LiveData.
     */
    private val result: LiveData<Result<BaseResponse<JsonObject>>> = mutableResult

    private val mutableResponse = MutableLiveData<Response<BaseResponse<JsonObject>>>()
    private val response: LiveData<Response<BaseResponse<JsonObject>>> = mutableResponse

}
