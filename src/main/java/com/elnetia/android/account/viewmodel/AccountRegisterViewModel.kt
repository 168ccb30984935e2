/*
 * Wraps each GhRegisterRepository call as LiveData of Result: Loading first, then Success with the
 * flow's value, or Failure with the thrown error. Every call builds a new LiveData, so the caller
 * observes the one it gets back.
 */
package com.elnetia.android.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.OTPCompleteResult
import com.elnetia.android.data.PreRegisterResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import patron.GhRegisterRepository

/**
 * The phone sign-up of AccountRegisterFragment (is the number free?) and SetPasswordFragment
 * (pre-register with the password; completed without an OTP when the server says so).
 */
class AccountRegisterViewModel(
    private val registerRepo: GhRegisterRepository,
) : BaseViewModel() {

    fun checkMobile(mobile: String): LiveData<Result<BaseResponse<Void?>>> =
        registerRepo.checkMobileStatus(mobile).asResultLiveData()

    fun preRegister(countryCode: String, mobile: String, password: String): LiveData<Result<BaseResponse<PreRegisterResponse>>> =
        registerRepo.preRegister(countryCode, mobile, password).asResultLiveData()

    /**
     * Completes the registration with an empty token and an empty code, passing only the country
     * code and the number.
     */
    fun registerWithoutCode(countryCode: String, mobile: String): LiveData<Result<BaseResponse<OTPCompleteResult>>> =
        registerRepo.registerComplete("", "", countryCode, mobile).asResultLiveData()

    /**
     * catch comes after map and onStart, so an error thrown by the repository flow becomes a
     * single Failure; the LiveData collects in viewModelScope's context.
     */
    private fun <T> Flow<T>.asResultLiveData(): LiveData<Result<T>> =
        map<T, Result<T>> { Result.Success(it) }
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
}
